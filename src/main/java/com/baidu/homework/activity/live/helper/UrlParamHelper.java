package com.baidu.homework.activity.live.helper;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Sets a query parameter on a link.
 */
public class UrlParamHelper {
    /**
     * Sets key=value on url. When the link has the key already, join puts the value after the old
     * one with the separator between; otherwise the value replaces it. An empty url stays empty.
     */
    public static String appendParam(String url, String key, String value, boolean join, String separator) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String old = uri.getQueryParameter(key);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        builder.appendQueryParameter(key, join && old != null ? old + separator + value : value);
        return builder.build().toString();
    }
}
