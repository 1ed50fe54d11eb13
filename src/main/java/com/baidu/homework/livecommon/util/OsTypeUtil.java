/*
 * Tells the phone maker's system from Build.MANUFACTURER: five maker names each map to their own
 * constant, and any other maker maps to OTHER.
 */
package com.baidu.homework.livecommon.util;

import android.os.Build;

/**
 * The phone maker's system, told by the manufacturer.
 */
public class OsTypeUtil {
    public enum OsType {
        MIUI, EMUI, FLYME, COLOROS, FUNTOUCH, OTHER
    }

    public static OsType getOsType() {
        // The name is lower-cased first, so the match ignores how the maker writes its name.
        switch (Build.MANUFACTURER.toLowerCase()) {
            case "xiaomi":
                return OsType.MIUI;
            case "huawei":
                return OsType.EMUI;
            case "meizu":
                return OsType.FLYME;
            case "oppo":
                return OsType.COLOROS;
            case "vivo":
                return OsType.FUNTOUCH;
            default:
                return OsType.OTHER;
        }
    }
}
