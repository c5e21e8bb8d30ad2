package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Stand-in for an ad network's consent form: asks once whether personalised ads may be shown, in a
 * yes/no dialog, and keeps the answer in SharedPreferences; revoke forgets it.
 */
public class Consent {

    public interface Listener {
        void onConsent(boolean given);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static void ask(Activity activity, final Listener listener) {
        final SharedPreferences preferences = preferences(activity);
        if (preferences.contains("given")) {
            listener.onConsent(preferences.getBoolean("given", false));
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean given = which == DialogInterface.BUTTON_POSITIVE;
                preferences.edit().putBoolean("given", given).apply();
                listener.onConsent(given);
            }
        };
        new AlertDialog.Builder(activity)
                .setMessage("May ads be personalised for you?")
                .setPositiveButton(android.R.string.yes, answer)
                .setNegativeButton(android.R.string.no, answer)
                .setCancelable(false)
                .show();
    }

    public static void revoke(Context context) {
        preferences(context).edit().remove("given").apply();
    }
}
