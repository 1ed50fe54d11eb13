package com.syronix.hook;

import android.app.Activity;

/**
 * The framework's hooks around a screen's creation; this app registers none.
 */
public class ActivityHooks {
    public static void beforeCreate(Activity activity) {
    }
}
