package com.work.debugplugin;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The debug tools' view of the app: the screen on top and the web view a page bound for
 * inspection. Once enabled, show opens the panel of debug pages, and the network page's store
 * keeps the app's requests.
 */
public class DebugPlugin {
    private static final DebugPlugin INSTANCE = new DebugPlugin();
    private Activity resumedActivity;
    private WebView webView;
    private boolean enabled;
    public final Config config = new Config();

    /** What the host app hands the debug pages. */
    public static class Config {
        /** Enters a live room by its router address; unset, the page says so. */
        public ILiveEnterRequest liveEnterRequest;
    }

    public interface ILiveEnterRequest {
        void enter(String url);
    }

    public static DebugPlugin getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Opens the panel over the activity, when enabled. */
    public void show(Activity activity) {
        if (enabled) {
            new DebugPanel(activity).show();
        }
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
}
