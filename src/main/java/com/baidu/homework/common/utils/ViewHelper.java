/*
 * Detaches a view from its parent group so that it can be added somewhere else.
 */
package com.baidu.homework.common.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers.
 */
public class ViewHelper {
    public static void removeFromParent(View view) {
        // A null view, or a parent that is not a ViewGroup such as a root view's, leaves
        // everything as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
