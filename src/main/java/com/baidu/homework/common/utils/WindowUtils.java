package com.baidu.homework.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * The app's window style: a white status bar with dark icons.
 */
public class WindowUtils {
    public static void setupWindow(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
