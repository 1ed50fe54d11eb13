package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.webkit.WebViewClient;

import com.syronix.common.web.WebView;

/**
 * The hybrid web container, in its smallest form: a web view that reports page status. The web
 * actions, the domain monitor and the domain blocker are not rebuilt here (their switches are kept
 * only).
 */
public class HybridWebView extends WebView {
    private boolean domainMonitorEnabled;
    private boolean domainBlockerEnabled;

    /** Page-status callbacks; override what is needed. */
    public static class PageStatusAdapter {
        public void onPageFinished(WebView view, String url) {
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    public HybridWebView(Context context) {
        super(context);
    }

    public void setDomainMonitorEnabled(boolean enabled) {
        domainMonitorEnabled = enabled;
    }

    public void setDomainBlockerEnabled(boolean enabled) {
        domainBlockerEnabled = enabled;
    }

    public void setPageStatusListener(final PageStatusAdapter listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                listener.onPageFinished(HybridWebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                listener.onReceivedError(HybridWebView.this, errorCode, description, failingUrl);
            }
        });
    }
}
