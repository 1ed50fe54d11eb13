/*
 * Screen facts: whether the screen's size class is large or above, the status bar's height, and
 * the screen's size as DpConverter measures it.
 */
package com.baidu.homework.livecommon.util;

import android.content.Context;
import android.content.res.Configuration;

import com.baidu.homework.common.ui.util.DpConverter;

public class ScreenUtils {
    /** A large or extra-large screen. */
    public static boolean isPad(Context context) {
        // The mask keeps only the size bits of screenLayout, and LARGE and XLARGE sit above SMALL
        // and NORMAL, so >= accepts both.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The status bar's height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when the system defines no such dimen, and that case returns 0
        // without a lookup.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static int getScreenWidth() {
        return DpConverter.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DpConverter.getScreenHeight();
    }
}
