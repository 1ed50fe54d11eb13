package com.syronix.common.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's web view, over the system WebView (there is no X5 core here).
 */
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
