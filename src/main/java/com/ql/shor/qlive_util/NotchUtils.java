package com.ql.shor.qlive_util;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Height of the display cutout (notch) at the top of the screen.
 */
public class NotchUtils {

    /**
     * The top cutout inset in pixels, or 0 when the device has none, the API is older than 28,
     * or the window is not attached yet.
     */
    public static int getNotchHeightIfExist(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        return cutout.getSafeInsetTop();
    }
}
