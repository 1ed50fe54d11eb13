/*
 * Shows the debug pages one at a time in a full-screen dialog. Each button builds a fresh page,
 * and open swaps that page's view into the content area. The dismiss listener makes the last
 * page's close run however the dialog goes away.
 */
package com.work.debugplugin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.work.debugplugin.base.BasePage;
import com.work.debugplugin.core.message.debugpage.DebugPageView;
import com.work.debugplugin.core.message.network.net.NetListPage;
import com.work.debugplugin.core.message.perform.basic.PerformancePage;

/**
 * The debug panel: a button for each page over the open page. Opening a page closes the one
 * before; closing the panel closes the open page.
 */
public class DebugPanel extends Dialog {
    private final ViewGroup content;
    /**
     * The page on show, or null; closePage resets it to null, so close runs once per page.
     */
    private BasePage page;

    public DebugPanel(Activity activity) {
        super(activity, android.R.style.Theme_Light_NoTitleBar);
        setContentView(R.layout.debug_plugin_panel);
        content = findViewById(R.id.debug_plugin_panel_content);
        findViewById(R.id.debug_plugin_panel_room).setOnClickListener(v -> open(new DebugPageView(activity)));
        findViewById(R.id.debug_plugin_panel_net).setOnClickListener(v -> open(new NetListPage(activity)));
        findViewById(R.id.debug_plugin_panel_memory).setOnClickListener(v -> open(new PerformancePage(activity)));
        findViewById(R.id.debug_plugin_panel_close).setOnClickListener(v -> dismiss());
        // Both the back key and the close button end in a dismiss, so the open page is closed in
        // either case.
        setOnDismissListener(dialog -> closePage());
    }

    private void open(BasePage next) {
        // The previous page closes and its view is removed first, so only one page's view sits in
        // the content at a time.
        closePage();
        page = next;
        // open builds the page, marks it showing and returns rootView, or mRootView when rootView
        // is unset.
        View view = page.open();
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void closePage() {
        if (page != null) {
            page.close();
            page = null;
            content.removeAllViews();
        }
    }
}
