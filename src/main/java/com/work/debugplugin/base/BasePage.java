package com.work.debugplugin.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the debug panel. initView builds its view into rootView (or mRootView, the other
 * form the pages use); the panel shows it and, on close, calls destroy, which runs onDestroy.
 */
public abstract class BasePage {
    protected Activity activity;
    protected ViewGroup rootView;
    protected ViewGroup mRootView;
    private boolean showing;

    public BasePage(Activity activity) {
        this.activity = activity;
    }

    public abstract void initView();

    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
    }

    /** Whether the panel shows this page now. */
    public boolean isShowing() {
        return showing;
    }

    /** Builds the page and returns its view, which the panel then shows. */
    public View open() {
        initView();
        showing = true;
        return rootView != null ? rootView : mRootView;
    }

    public void close() {
        showing = false;
        destroy();
    }
}
