package com.syronix.arc.gate;

import android.util.Log;

/**
 * Stand-in for the app-log upload service, which is not rebuilt here: it only logs which user the
 * log lines now belong to.
 */
public class Arc {
    public static void logUpdateUserID(String userId) {
        Log.i("Arc", "user " + userId);
    }
}
