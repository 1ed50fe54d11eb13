/*
 * Gives the current wall-clock time, either as a Date or as epoch milliseconds, both from
 * System.currentTimeMillis.
 */
package com.baidu.homework.common.utils;

import java.util.Date;

/**
 * The current time.
 */
public class DateUtils {
    public static Date getCurrentDate() {
        return new Date(getCurrentTimeMillis());
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
