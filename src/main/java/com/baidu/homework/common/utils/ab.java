package com.baidu.homework.common.utils;

import android.net.Uri;

/** URL text helpers (the maker's obfuscated name kept). */
public class ab {
    /** The URL-encoded text decoded for display; null stays null. */
    public static String c(String text) {
        return Uri.decode(text);
    }
}
