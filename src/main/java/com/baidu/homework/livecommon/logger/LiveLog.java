/*
 * Writes an info log line under the fixed tag LiveLog.
 */
package com.baidu.homework.livecommon.logger;

import android.util.Log;

public class LiveLog {
    public static void log(String message) {
        Log.i("LiveLog", message);
    }
}
