package com.syronix.export;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings every hybrid web view needs: scripts and storage on, with the given cache mode
 * (a WebSettings LOAD_* value).
 */
public class WebViewSetup {
    public static void setUp(WebView webView, int cacheMode) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(cacheMode);
    }
}
