package com.baidu.homework.livecommon.event;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: events go to the log only.
 */
public class EventReporter {
    public static void report(StatEvent event) {
        Log.i("EventReporter", event.id + " " + event.name);
    }
}
