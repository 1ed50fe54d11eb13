/*
 * Shows a short toast through the app context, so callers need no activity of their own.
 */
package com.syronix.design.toast;

import android.widget.Toast;

import com.baidu.homework.base.AppContextHolder;

/**
 * Short toasts from anywhere.
 */
public class ToastHelper {
    public static void show(String text) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
