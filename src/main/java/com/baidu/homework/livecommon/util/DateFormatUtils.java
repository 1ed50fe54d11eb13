package com.baidu.homework.livecommon.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates as the user reads them.
 */
public class DateFormatUtils {
    /** The day that comes the given number of days after the time (ms), as yyyy-MM-dd. */
    public static String formatTime(long timeMillis, int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis + TimeUnit.DAYS.toMillis(days)));
    }
}
