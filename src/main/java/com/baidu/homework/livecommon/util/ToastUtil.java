/*
 * Shows a text toast through LoadingDialog.
 */
package com.baidu.homework.livecommon.util;

import com.baidu.homework.common.ui.dialog.LoadingDialog;

public class ToastUtil {
    public static void showToast(String text) {
        LoadingDialog.showToast(text);
    }
}
