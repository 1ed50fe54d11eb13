package com.baidu.homework.livecommon.util;

import com.baidu.homework.common.utils.PreferenceUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The live module's preferences; the same store as PreferenceUtils.
 */
public class LivePreferenceUtils extends PreferenceUtils {
    public static void put(Enum<?> key, int value) {
        setInt(key, value);
    }

    /** A copy of the stored set, or null with none. */
    public static HashSet<String> getStringSet(Enum<?> key) {
        Set<String> set = prefs(key).getStringSet(key.name(), null);
        return set == null ? null : new HashSet<>(set);
    }

    public static void setStringSet(Enum<?> key, Set<String> value) {
        prefs(key).edit().putStringSet(key.name(), value).apply();
    }
}
