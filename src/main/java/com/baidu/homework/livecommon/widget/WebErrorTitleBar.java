package com.baidu.homework.livecommon.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.page.provider.TitleBarProvider;

/**
 * A title bar with a back button, put over a page that failed to load when the page has no title
 * bar of its own.
 */
public class WebErrorTitleBar {
    public static class Helper {
        private ViewGroup root;
        private View bar;

        public static Helper create() {
            return new Helper();
        }

        public Helper attach(View root) {
            this.root = (ViewGroup) root;
            return this;
        }

        /** Shows the bar at the top of the root, once, with the title (none for null). */
        public void show(String title) {
            if (bar == null) {
                bar = new TitleBarProvider().create((Activity) root.getContext(), title);
                root.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        public void dismiss() {
            if (bar != null && bar.getParent() != null) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
            bar = null;
        }
    }
}
