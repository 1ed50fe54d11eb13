package com.syronix.common.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's web view: the system WebView (no other web core here).
 */
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
