package com.baidu.homework.livecommon.base;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.syronix.airclass.R;

/**
 * Base screen of the live module: its content layout, its title bar (common_title_bar), its dialogs
 * and a short tip.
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

    private final LoadingDialog dialogUtil = new LoadingDialog();

    /** The title bar's title. */
    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.title_name)).setText(title);
    }

    /** This screen's dialogs. */
    public LoadingDialog getDialogUtil() {
        return dialogUtil;
    }

    /** The title bar's back button closes the screen. */
    public void onLeftButtonClicked(View view) {
        finish();
    }

    public void showToastTip(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
