/*
 * Inflates the shared title bar layout and makes its left button call the activity's back press.
 * It keeps the title view so that setTitle can change the text later; setTitle does nothing before
 * create has run.
 */
package com.syronix.page.provider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syronix.airclass.R;

/**
 * A title bar with a back button and the page's title.
 */
public class TitleBarProvider {
    private TextView titleView;

    public View create(Activity activity, String title) {
        // The layout is inflated with no parent, so whoever adds the bar decides its layout
        // params.
        View bar = LayoutInflater.from(activity).inflate(R.layout.common_title_bar, null);
        bar.findViewById(R.id.title_left_btn).setOnClickListener(v -> activity.onBackPressed());
        titleView = bar.findViewById(R.id.title_name);
        setTitle(title);
        return bar;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            // A null title shows as empty text.
            titleView.setText(title == null ? "" : title);
        }
    }
}
