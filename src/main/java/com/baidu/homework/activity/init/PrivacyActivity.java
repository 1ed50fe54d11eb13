/*
 * Shows a page in a WebView under a title bar, both taken from the launch intent. createIntent
 * stores the url and title as extras, onCreate copies them into fields, and initWebView puts the
 * title into the title view and loads the url. onLeftButtonClicked finishes the activity, and the
 * lifecycle overrides only add trace events around the super calls.
 */
package com.baidu.homework.activity.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

public class PrivacyActivity extends Activity {

    /**
     * Every PatchProxy.proxy guard in this class reads this field, and each guard passes its own
     * number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate from the url extra before initWebView uses it.
     */
    private String url;
    private String title;


    public static Intent createIntent(Context context, String url, String title) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, title}, null, changeQuickRedirect, true, 720, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 721, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // These reads come before initWebView because that method uses both fields.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        
        // This call must come before setContentView, or the framework throws once content has been
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rivacy);
        initWebView();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onCreate", false);
    }

    /**
     * 初始化控件
     */
    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 722, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        TextView textView = findViewById(com.dradenor.api.R.id.title_name);
        textView.setText(title);
        WebView webView = findViewById(R.id.web_root);

        // Once a WebViewClient is set, links tapped in the page load inside this WebView and are
        // not handed to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

            }
        });

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webView.requestFocusFromTouch();
        // LOAD_NO_CACHE makes every load fetch from the network rather than serve a cached copy.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
    }

    /**
     * Public, void and taking a View, which is the shape a layout onClick attribute needs; it only
     * closes the screen.
     */
    public void onLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 723, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 727, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a begin trace is sent here, with no matching end trace after the super call.
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
