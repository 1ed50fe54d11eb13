package com.baidu.homework.livecommon.util;

import android.os.Build;

/**
 * The phone maker's system, told by the build's manufacturer.
 */
public class OsTypeUtil {
    public enum OsType {
        OTHER, MIUI
    }

    public static OsType getOsType() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? OsType.MIUI : OsType.OTHER;
    }
}
