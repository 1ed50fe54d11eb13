/*
 * Reports the screen size in pixels from the application context's display metrics, which are
 * fetched anew on every call. It converts dp to pixels through the picture-book module's helper,
 * using the application context rather than an activity's.
 */
package com.baidu.homework.common.ui.util;

import android.util.DisplayMetrics;

import com.baidu.homework.base.AppContextHolder;
import com.sybeto.magicbook.util.AndroidExtKt;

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

    /** Density-independent pixels to pixels, rounded: the picture-book module's dpToPx. */
    public static int dp2px(float dp) {
        return AndroidExtKt.dpToPx(AppContextHolder.getContext(), dp);
    }
}
