package com.baidu.homework.activity.user.livecommon.stat;

import com.baidu.homework.common.statistics.StatisticsHelper;

/**
 * The login flows' reports, handed to the analytics stand-in (the log).
 */
public class StatisticsLogger {
    public static void report(String event, String group) {
        StatisticsHelper.onEvent(event, "group", group);
    }

    public static void reportWithExtra(String event, String group, String key, String value) {
        StatisticsHelper.onEvent(event, "group", group, key, value);
    }
}
