package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.baidu.homework.activity.web.actions.WebAction;
import com.dradenor.annotation.WebActionContainer;
import com.syronix.common.web.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hybrid web container: a web view that reports page status and runs the web actions its page
 * calls by name. The page calls HybridBridge.call(name, paramsJson, callbackName); the action's
 * reply comes back as callbackName(replyJson). The domain monitor and the domain blocker are not rebuilt here (their
 * switches are kept only).
 */
public class HybridWebView extends WebView {
    private boolean domainMonitorEnabled;
    private boolean domainBlockerEnabled;
    private final WebActionContainer actions = new WebActionContainer();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
        addJavascriptInterface(new Bridge(), "HybridBridge");
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), "HybridBridge");
    }

    /** What the page calls; its calls arrive off the main thread and run on it. */
    public class Bridge {
        @JavascriptInterface
        public void call(String name, String params, String callbackName) {
            mainHandler.post(() -> {
                JSONObject json;
                try {
                    json = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
                } catch (JSONException e) {
                    json = new JSONObject();
                }
                actions.onAction(getActivity(), name, json, result ->
                        mainHandler.post(() -> loadUrl("javascript:" + callbackName + "(" + result + ");void(0);")));
            });
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** The results of the screens the actions started. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        actions.onActivityResult(activity, this, requestCode, resultCode, data);
    }

    /** This view answers the name with the action, before any action a finder names. */
    public void registerHereditrayAction(String name, WebAction action) {
        actions.register(name, action);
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
