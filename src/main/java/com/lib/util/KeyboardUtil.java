package com.lib.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public final class KeyboardUtil {

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the keyboard for the activity's focused view. Without one (or without an activity
     * context) the keyboard is forced open.
     */
    @SuppressWarnings("deprecation")
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;

        View focused = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focused != null) {
            imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * True when the focused view is an EditText and the touch lands outside it. The event is one
     * dispatched to the activity, so its coordinates are window coordinates.
     */
    public static boolean shouldHideKeyboard(View focused, MotionEvent event) {
        if (!(focused instanceof EditText) || event == null) return false;

        int[] location = new int[2];
        focused.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + focused.getWidth();
        int bottom = top + focused.getHeight();

        float x = event.getX();
        float y = event.getY();
        return x < left || x > right || y < top || y > bottom;
    }
}
