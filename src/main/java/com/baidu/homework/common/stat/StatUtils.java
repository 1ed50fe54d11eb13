package com.baidu.homework.common.stat;

import com.baidu.homework.common.statistics.StatisticsHelper;

/**
 * Analytics events, handed on to StatisticsHelper (a stand-in: the log only).
 */
public class StatUtils {
    public static void onEvent(String event) {
        StatisticsHelper.logEvent(event, new String[0]);
    }

    public static void onEventWithValue(String event, String value) {
        StatisticsHelper.logEvent(event, new String[]{value});
    }
}
