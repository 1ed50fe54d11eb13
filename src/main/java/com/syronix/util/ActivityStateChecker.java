package com.syronix.util;

import android.app.Activity;

/**
 * Whether a screen can no longer show anything: none, finishing or destroyed.
 */
public class ActivityStateChecker {
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
