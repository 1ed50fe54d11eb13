package com.baidu.homework.common.utils;

import android.content.Context;

public class ScreenUtils {
    /** A screen whose shorter side is at least 600 dp counts as a tablet. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
