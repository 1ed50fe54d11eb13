package com.baidu.homework.livecommon.event;

import com.baidu.homework.common.statistics.StatisticsHelper;

/**
 * Analytics events, handed on to StatisticsHelper (a stand-in: the log only).
 */
public class EventReporter {
    public static void report(String event, String[] params) {
        StatisticsHelper.logEvent(event, params);
    }

    public static void report(StatEvent event) {
        StatisticsHelper.logEvent(event.name, new String[]{"id", String.valueOf(event.id)});
    }
}
