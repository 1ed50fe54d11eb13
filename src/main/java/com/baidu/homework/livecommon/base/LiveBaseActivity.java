package com.baidu.homework.livecommon.base;

import android.view.View;
import android.widget.Toast;

/**
 * Base screen of the live module: its content layout and a short tip.
 */
public class LiveBaseActivity extends YKBaseActivity {
    /** Sets the layout; fitsSystemWindows keeps it below the status bar. */
    public void setContentLayout(int layoutId, boolean fitsSystemWindows) {
        View content = getLayoutInflater().inflate(layoutId, null);
        content.setFitsSystemWindows(fitsSystemWindows);
        setContentView(content);
    }

    /** Whether a swipe from the left edge closes the screen; this app has no such gesture. */
    public void setSwipeBackEnabled(boolean enabled) {
    }

    public void showToastTip(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
