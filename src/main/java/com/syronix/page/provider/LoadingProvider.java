/*
 * Puts a loading view and a tappable error view over a page's view in the same container and
 * switches among three states: page shown, loading over the page, or error in place of the page.
 * attach must run before any other method, since it sets the views and the reload action they use.
 */
package com.syronix.page.provider;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syronix.airclass.R;

/**
 * Shows, over the page's web view, a loading view or an error view; a tap on the error view
 * reloads the page.
 */
public class LoadingProvider {
    private View mainView;
    private View loadingView;
    private TextView errorView;
    private Runnable reloader;

    /** Adds the loading and error views to the container that holds mainView. */
    public void attach(ViewGroup container, View mainView, Runnable reloader) {
        this.mainView = mainView;
        this.reloader = reloader;
        LinearLayout loading = new LinearLayout(container.getContext());
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.setBackgroundColor(Color.WHITE);
        loading.addView(new ProgressBar(container.getContext()));
        TextView text = new TextView(container.getContext());
        text.setText("加载中…");
        loading.addView(text);
        loadingView = loading;
        loadingView.setId(R.id.hybrid_loading_view);
        errorView = new TextView(container.getContext());
        errorView.setId(R.id.hybrid_error_view);
        errorView.setText("加载失败，点击重试");
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setOnClickListener(v -> onRequestReload());
        FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added after the page's view, so in a frame they draw on top of it, and full size covers
        // it completely.
        container.addView(loadingView, full);
        // The params are copied so each view gets its own instance.
        container.addView(errorView, new FrameLayout.LayoutParams(full));
        // The page starts shown, with neither overlay.
        show(null);
    }

    private void show(View over) {
        // With show(loadingView) the page stays visible under the loading view; with
        // show(errorView) it turns INVISIBLE, keeping its space; show(null) hides both overlays.
        loadingView.setVisibility(over == loadingView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(over == errorView ? View.VISIBLE : View.GONE);
        mainView.setVisibility(over == errorView ? View.INVISIBLE : View.VISIBLE);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showMainView() {
        show(null);
    }

    public void showErrorView() {
        show(errorView);
    }

    /** The load failed: the error view replaces the page. */
    public void showLoadFailed() {
        showErrorView();
    }

    public void onRequestReload() {
        // Loading shows before the reload runs, so the tap leaves the error view at once.
        showLoading();
        reloader.run();
    }
}
