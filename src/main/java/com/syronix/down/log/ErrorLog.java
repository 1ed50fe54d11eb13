/*
 * Forwards messages to Android's Log at error or debug level under the given tag.
 */
package com.syronix.down.log;

import android.util.Log;

/**
 * The downloader's log.
 */
public class ErrorLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
