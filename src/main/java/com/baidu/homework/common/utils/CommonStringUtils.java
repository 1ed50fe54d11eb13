package com.baidu.homework.common.utils;

import android.net.Uri;
import android.text.TextUtils;

public class CommonStringUtils {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** The URL with its %-escapes decoded; null stays null. */
    public static String decodeUrl(String url) {
        return url == null ? null : Uri.decode(url);
    }
}
