package com.baidu.homework.livecommon.event;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.StatisticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Analytics events, handed on to StatisticsHelper (a stand-in: the log only).
 */
public class EventStat {
    public static void onEvent(String event) {
        StatisticsHelper.logEvent(event);
    }

    public static void onEventWithValue(String event, String value) {
        StatisticsHelper.logEvent(event, new String[]{value});
    }

    public static void onEventWithParams(String event, String[] params) {
        StatisticsHelper.logEvent(event, params);
    }

    /** An event of a page: its id and the page it was seen on. */
    public static void log(String id, String page) {
        StatisticsHelper.logEvent(id, new String[]{"page", page});
    }

    /** An event of a group. */
    public static void report(String group, String id) {
        StatisticsHelper.logEvent(id, new String[]{"group", group});
    }

    /** An event with the path the user came by: origin, from, lastfrom and page, then params. */
    public static void report(String event, String origin, String from, String lastfrom, String page, String... params) {
        List<String> all = new ArrayList<>(Arrays.asList("origin", origin, "from", from, "lastfrom", lastfrom, "page", page));
        all.addAll(Arrays.asList(params));
        StatisticsHelper.logEvent(event, all.toArray(new String[0]));
    }

    /** The URL with the non-empty path params added, for the page it opens to report. */
    public static String appendStatParams(String url, String lastfrom, String origin, String logpath, String from, String page) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        String[] params = {"lastfrom", lastfrom, "origin", origin, "logpath", logpath, "from", from, "page", page};
        for (int i = 0; i < params.length; i += 2) {
            if (!TextUtils.isEmpty(params[i + 1])) {
                builder.appendQueryParameter(params[i], params[i + 1]);
            }
        }
        return builder.build().toString();
    }
}
