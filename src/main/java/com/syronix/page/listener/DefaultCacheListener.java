package com.syronix.page.listener;

import com.syronix.widget.CacheHybridWebView;

/**
 * A page-cache listener that adds nothing to the web view's own handling.
 */
public class DefaultCacheListener implements CacheHybridWebView.CacheListener {
}
