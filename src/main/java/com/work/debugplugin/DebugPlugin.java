package com.work.debugplugin;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The debug tools' view of the app: the screen on top and the web view a page bound for
 * inspection.
 */
public class DebugPlugin {
    private static final DebugPlugin INSTANCE = new DebugPlugin();
    private Activity resumedActivity;
    private WebView webView;

    public static DebugPlugin getInstance() {
        return INSTANCE;
    }

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    public void onActivityPaused() {
        resumedActivity = null;
    }

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The debug panel (its pages come with the debug tools). */
    public void show(Activity activity) {
    }
}
