package com.baidu.homework.common.ui.dialog;

import android.content.Context;

/**
 * A waiting dialog whose style is the platform's progress style (0 spinner, 1 bar).
 */
public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
    }

    public void setStyle(int style) {
        setProgressStyle(style);
    }
}
