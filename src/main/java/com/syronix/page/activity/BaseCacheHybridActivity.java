/*
 * Builds its screen in code when created: it reads the launch parameters from the intent, lets a
 * subclass supply the page delegate, providers and status listener, then stacks an optional title
 * bar above a frame holding the web view and the loading and error views. The page loads last,
 * after web actions are registered and the content is set. Back presses walk the web view's
 * history first, and activity results and destruction are passed on to the web view.
 */
package com.syronix.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.homework_livecommon.R;
import com.syronix.export.WebViewSetup;
import com.syronix.page.HybridPageDelegate;
import com.syronix.page.listener.PageStatusListener;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.page.provider.ProviderFactory;
import com.syronix.page.provider.ProviderManager;
import com.syronix.util.UrlHelper;
import com.syronix.widget.CacheHybridWebView;

/**
 * A screen that shows one web page, its url or its inputHtml, in a CacheHybridWebView, under a
 * title bar (unless hideNav) and with the loading and error views its providers give.
 */
public abstract class BaseCacheHybridActivity extends Activity {
    protected BaseHybridParamsInfo hybridParamsInfo;
    protected CacheHybridWebView webView;
    /** The screen's root, id webview_root_layout. */
    protected ViewGroup rootView;
    protected HybridPageDelegate pageDelegate;
    private ProviderManager providerManager;

    public abstract HybridPageDelegate createPageDelegate();

    public abstract BaseHybridParamsInfo createParamsInfo();

    public abstract ProviderFactory createProviderFactory();

    public abstract PageStatusListener createPageStatusListener();

    /** The page cache is not rebuilt, so nothing asks for its listener. */
    public abstract CacheHybridWebView.CacheListener createCacheListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parameters must be parsed before anything below reads them, since every later step
        // depends on their fields.
        hybridParamsInfo = createParamsInfo();
        hybridParamsInfo.parse(getIntent());
        pageDelegate = createPageDelegate();
        if (hybridParamsInfo.isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        providerManager = new ProviderManager(createProviderFactory());
        // Status bar settings come from the parsed params and are applied before any view is set.
        providerManager.getStatusBarProvider().apply(this, hybridParamsInfo);

        RelativeLayout root = new RelativeLayout(this);
        // The id lets other code find the root, which rootView also holds.
        root.setId(R.id.webview_root_layout);
        rootView = root;
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The title bar appears unless the intent carried a hideNav other than 0.
        if (hybridParamsInfo.isShowTitleBar) {
            column.addView(providerManager.getTitleBarProvider().create(this, hybridParamsInfo.staticTitle));
        }
        FrameLayout content = new FrameLayout(this);
        // Height 0 with weight 1 makes the frame take all the height the title bar leaves.
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        webView = new CacheHybridWebView(this);
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebViewSetup.setUp(webView, WebSettings.LOAD_DEFAULT);
        PageStatusListener statusListener = createPageStatusListener();
        webView.setPageStatusListener(statusListener);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title shows only when no staticTitle was given, e.g. a null or
                // empty extra.
                if (TextUtils.isEmpty(hybridParamsInfo.staticTitle)) {
                    providerManager.getTitleBarProvider().setTitle(title);
                }
            }
        });
        providerManager.getLoadingProvider().attach(content, webView, () -> {
            // Cleared first so the retried load is not judged by the previous failure's flag.
            statusListener.isReceivedError = false;
            webView.reload();
        });
        // Actions are registered before the content is set and the first page loads.
        registerWebActions();
        setContentView(root);
        // inputHtml wins over the url and is loaded with no base URL.
        if (!TextUtils.isEmpty(hybridParamsInfo.inputHtml)) {
            webView.loadDataWithBaseURL(null, hybridParamsInfo.inputHtml, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(UrlHelper.formatUrl(hybridParamsInfo.inputUrl));
        }
    }

    public ProviderManager getProviderManager() {
        return providerManager;
    }

    public BaseHybridParamsInfo getHybridParams() {
        return hybridParamsInfo;
    }

    public CacheHybridWebView getCacheWebView() {
        return webView;
    }

    /** Registers the page's own actions on its web view; a subclass adds its own. */
    public void registerWebActions() {
    }

    /** The page says it has loaded: the loading view goes. */
    public void onCloseLoading() {
        providerManager.getLoadingProvider().showMainView();
    }

    public boolean isPageCacheEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the web view together with this activity.
        webView.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page's history first; the screen closes only when none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the activity's own teardown.
        webView.destroy();
    }
}
