package com.syronix.arc.gate;

import android.util.Log;

/**
 * Stand-in for the app-log upload service, which is not rebuilt here: log lines go to the log.
 */
public class Arc {
    public static void logUpdateUserID(String userId) {
        Log.i("Arc", "user " + userId);
    }

    public static void writeLogWithType(String module, int level, String event, String message, String method, String page, String extra) {
        Log.i("Arc", module + " " + event + " " + message + " " + page + "." + method + " " + extra);
    }
}
