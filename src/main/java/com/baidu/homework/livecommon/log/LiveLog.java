package com.baidu.homework.livecommon.log;

import android.util.Log;

/**
 * The live module's log: a line under a tag.
 */
public class LiveLog {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
