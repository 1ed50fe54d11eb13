package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

import com.baidu.homework.activity.web.actions.WebAction;
import com.syronix.common.web.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The hybrid web container: a web view that reports page status and keeps the web actions its
 * page calls by name. The domain monitor and the domain blocker are not rebuilt here (their
 * switches are kept only).
 */
public class HybridWebView extends WebView {
    private boolean domainMonitorEnabled;
    private boolean domainBlockerEnabled;
    /** The actions this view answers by name: those registered on it and those made for its page. */
    protected final Map<String, WebAction> actions = new HashMap<>();

    /** The reply of an action to the page. */
    public interface ActionCallback {
        void call(JSONObject result);
    }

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

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** This view answers the name with the action, before any action a finder names. */
    public void registerHereditrayAction(String name, WebAction action) {
        actions.put(name, action);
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
