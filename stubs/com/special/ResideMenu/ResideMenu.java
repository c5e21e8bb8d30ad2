package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Replacement for a side ("reside") menu: it lies behind the activity's content, and opening it
 * shrinks the content toward the other side so that the items of one side show. It opens only by
 * call: swipes open nothing.
 */
public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private final LinearLayout[] sides = new LinearLayout[2];
    private View content;
    private float scale = 1f;
    private boolean open;

    public ResideMenu(Context context) {
        super(context);
        for (int direction = 0; direction < 2; direction++) {
            sides[direction] = new LinearLayout(context);
            sides[direction].setOrientation(LinearLayout.VERTICAL);
            sides[direction].setGravity(Gravity.CENTER_VERTICAL);
            addView(sides[direction], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    direction == DIRECTION_LEFT ? Gravity.LEFT : Gravity.RIGHT));
        }
        setVisibility(GONE);
    }

    public void setBackground(int res) {
        setBackgroundResource(res);
    }

    /** Puts the menu behind the activity's content. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScaleValue(float scale) {
        this.scale = scale;
    }

    /**
     * Empty in this stub; in ResideMenu this stops swipes from that side from opening the menu.
     */
    public void setSwipeDirectionDisable(int direction) {
    }

    public void addMenuItem(ResideMenuItem item, int direction) {
        sides[direction].addView(item);
    }

    public void openMenu(int direction) {
        sides[direction].setVisibility(VISIBLE);
        sides[1 - direction].setVisibility(GONE);
        content.setPivotX(direction == DIRECTION_RIGHT ? 0 : content.getWidth());
        content.setPivotY(content.getHeight() / 2f);
        // The scale is applied at once, where ResideMenu animates the shrink.
        content.setScaleX(scale);
        content.setScaleY(scale);
        setVisibility(VISIBLE);
        open = true;
    }

    public void closeMenu() {
        content.setScaleX(1f);
        content.setScaleY(1f);
        setVisibility(GONE);
        open = false;
    }

    public boolean isOpened() {
        return open;
    }
}
