package com.baidu.homework.livecommon.util;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * The live module's preferences; the same store as PreferenceUtils.
 */
public class LivePreferenceUtils extends PreferenceUtils {
    public static void put(Enum<?> key, int value) {
        setInt(key, value);
    }
}
