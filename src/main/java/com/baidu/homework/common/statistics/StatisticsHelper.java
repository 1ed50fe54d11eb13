package com.baidu.homework.common.statistics;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the analytics service, which is not rebuilt here: events go to the log only.
 */
public class StatisticsHelper {
    public static void logEvent(String event, String[] params) {
        Log.i("StatisticsHelper", event + " " + Arrays.toString(params));
    }

    public static void logEvent(String event) {
        logEvent(event, new String[0]);
    }

    public static void track(String event) {
        logEvent(event);
    }

    public static void logEventWithParams(String event, String[] params) {
        logEvent(event, params);
    }

    /** An event with key, value, key, value, ... */
    public static void onEvent(String event, String... keyValues) {
        logEvent(event, keyValues);
    }
}
