package com.baidu.homework.common.ui.util;

import android.util.DisplayMetrics;

import com.baidu.homework.base.AppContextHolder;

public class DpConverter {
    private static DisplayMetrics metrics() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(float dp) {
        return Math.round(dp * metrics().density);
    }
}
