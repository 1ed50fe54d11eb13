package com.baidu.homework.livecommon.event;

import com.baidu.homework.common.statistics.StatisticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Analytics events, handed on to StatisticsHelper (a stand-in: the log only).
 */
public class EventReporter {
    public static void report(String event, String[] params) {
        StatisticsHelper.logEvent(event, params);
    }

    /** An event with where it happened: three context values and the page. */
    public static void report(String event, String value1, String value2, String value3, String page, String[] params) {
        List<String> all = new ArrayList<>(Arrays.asList("v1", value1, "v2", value2, "v3", value3, "page", page));
        all.addAll(Arrays.asList(params));
        StatisticsHelper.logEvent(event, all.toArray(new String[0]));
    }

    public static void report(StatEvent event) {
        StatisticsHelper.logEvent(event.name, new String[]{"id", String.valueOf(event.id)});
    }
}
