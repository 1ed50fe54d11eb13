package com.syronix.page.listener;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;

/**
 * The page's load status: isReceivedError tells onPageFinished that the load failed.
 */
public abstract class PageStatusListener extends HybridWebView.PageStatusAdapter {
    public boolean isReceivedError;

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        isReceivedError = true;
    }
}
