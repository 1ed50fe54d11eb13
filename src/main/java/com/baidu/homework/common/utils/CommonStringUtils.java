package com.baidu.homework.common.utils;

/**
 * String helpers.
 */
public class CommonStringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The text made safe as a storage key: anything but letters, digits, '.', '_' and '-' becomes '_'. */
    public static String sanitize(String s) {
        return s == null ? "" : s.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
