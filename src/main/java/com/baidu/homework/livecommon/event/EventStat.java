package com.baidu.homework.livecommon.event;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the analytics service, which is not rebuilt here: events go to the log only.
 */
public class EventStat {
    public static void report(String eventId, String p1, String p2, String p3, String p4, String... params) {
        Log.i("EventStat", eventId + " " + Arrays.asList(p1, p2, p3, p4) + " " + Arrays.toString(params));
    }
}
