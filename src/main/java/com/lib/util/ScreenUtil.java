package com.lib.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class ScreenUtil {

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Width in pixels of the display the activity's resources describe.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
