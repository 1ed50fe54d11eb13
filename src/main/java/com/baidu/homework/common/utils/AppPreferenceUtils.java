package com.baidu.homework.common.utils;

/**
 * The app's preferences; the same store as PreferenceUtils.
 */
public class AppPreferenceUtils extends PreferenceUtils {
}
