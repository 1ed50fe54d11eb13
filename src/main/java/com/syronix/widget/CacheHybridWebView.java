package com.syronix.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.common.ui.widget.HybridWebView;

/**
 * The hybrid web view of the hybrid pages and the web dialog, on the system web view (there is no
 * X5 core). Its page cache is not rebuilt: pages load from the network.
 */
public class CacheHybridWebView extends HybridWebView {
    /** Hears the page cache; no page here enables it. */
    public interface CacheListener {
    }

    public CacheHybridWebView(Context context) {
        super(context);
    }

    public CacheHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The X5 web view inside, when the X5 core runs; here it never does. */
    public com.tencent.smtt.sdk.WebView getX5WebView() {
        return null;
    }

    /** The system web view that shows the page: this view. */
    public android.webkit.WebView getSystemWebView() {
        return this;
    }
}
