package com.baidu.homework.common.ui.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Dialog helpers: toasts.
 */
public class LoadingDialog {
    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
