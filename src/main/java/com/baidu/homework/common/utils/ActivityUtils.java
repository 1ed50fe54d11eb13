package com.baidu.homework.common.utils;

import android.app.Activity;
import android.view.Window;

/**
 * Activity helpers.
 */
public class ActivityUtils {
    /** Sets up a full-screen activity before its content is set: no title bar. */
    public static void initActivity(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
