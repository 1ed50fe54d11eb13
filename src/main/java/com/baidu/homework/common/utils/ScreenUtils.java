package com.baidu.homework.common.utils;

import android.content.Context;

public class ScreenUtils {
    /** A screen whose shorter side is at least 600 dp counts as a tablet. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The height in pixels above a full-screen web page's content: the status bar's. */
    public static int getTopHeight(Context context) {
        return com.baidu.homework.livecommon.util.ScreenUtils.getStatusBarHeight(context);
    }
}
