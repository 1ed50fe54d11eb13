package com.syronix.plugin;

import android.app.Activity;

/**
 * The H5 plugins of a hybrid page follow its lifecycle through this controller. No plugin is built
 * into this app, so the controller only holds the page until it is released.
 */
public class H5PluginController {
    private Activity activity;

    public H5PluginController(Activity activity) {
        this.activity = activity;
    }

    public void onStart() {
    }

    /** homeClick: the page comes back from the home button. */
    public void onResume(boolean homeClick) {
    }

    public void onPause(boolean homeClick) {
    }

    public void onStop(boolean homeClick) {
    }

    public void onDestroy() {
    }

    public void release() {
        activity = null;
    }
}
