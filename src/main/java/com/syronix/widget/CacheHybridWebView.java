package com.syronix.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.common.ui.widget.HybridWebView;

/**
 * The hybrid web view of the hybrid pages and the web dialog. Its page cache is not rebuilt: pages
 * load from the network.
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
}
