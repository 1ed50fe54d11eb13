/*
 * Tells the device maker from Build.MANUFACTURER, ignoring case, so "HUAWEI" matches.
 */
package com.baidu.homework.common.utils;

import android.os.Build;

public class RomUtils {
    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
