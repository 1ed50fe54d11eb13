package com.syronix.common.web;

import android.content.Context;

/**
 * The app's web settings: those of the system WebView.
 */
public class WebSettings {
    public static String getDefaultUserAgent(Context context) {
        return android.webkit.WebSettings.getDefaultUserAgent(context);
    }
}
