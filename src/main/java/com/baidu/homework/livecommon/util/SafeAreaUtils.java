package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Whether a screen has a display cutout (a notch) that the page must keep clear of.
 */
public class SafeAreaUtils {
    public static boolean hasSafeArea(Activity activity) {
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
