package layout;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/** Layout helper: lays the activity's screen out full-screen and immersive through the view's system UI flags. */
public class LayoutHelper {
    private final Activity activity;
    private final View view;

    public LayoutHelper(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void apply() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
