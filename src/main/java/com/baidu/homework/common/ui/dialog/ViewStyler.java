package com.baidu.homework.common.ui.dialog;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Gives a toast's or dialog's view the app's backdrop: dark, translucent, with rounded corners.
 */
public class ViewStyler {
    public static void style(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable backdrop = new GradientDrawable();
        backdrop.setColor(0xCC000000);
        backdrop.setCornerRadius(8 * density);
        view.setBackground(backdrop);
    }
}
