package com.baidu.homework.livecommon.util;

import android.os.SystemClock;

public class FastClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick = -MIN_INTERVAL_MS;

    /** True for a click that comes within 500 ms of the one before it. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now >= lastClick && now - lastClick < MIN_INTERVAL_MS;
        lastClick = now;
        return fast;
    }
}
