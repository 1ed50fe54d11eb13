package com.baidu.homework.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.base.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonStringUtils {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Not null and not empty. */
    public static boolean hasText(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The text with every character that a file name may not hold replaced by "_". */
    public static String sanitize(String s) {
        return s == null ? "" : s.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** The text %-escaped for a URL; null becomes "". */
    public static String encode(String text) {
        return text == null ? "" : Uri.encode(text);
    }

    /** The URL with its %-escapes decoded; null stays null. */
    public static String decodeUrl(String url) {
        return url == null ? null : Uri.decode(url);
    }

    /** The MD5 of the text, in hex: a name that is the same for the same text. */
    public static String hash(String s) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(s.hashCode());
        }
    }

    /** An image's address: a full URL as it is, else a file key on the server. */
    public static String toImageUrl(String s) {
        if (TextUtils.isEmpty(s) || s.startsWith("http://") || s.startsWith("https://")) {
            return s;
        }
        return Config.getUrl("/file/" + s);
    }
}
