package com.baidu.homework.common.confirm;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONObject;

/**
 * Asks the user to confirm what a page asked for: the params' title (if any) and content, with a
 * confirm and a cancel button.
 */
public class ConfirmHelper {
    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public static void showConfirm(Activity activity, JSONObject params, ConfirmCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(params.optString("title", null))
                .setMessage(params.optString("content", "确定继续吗？"))
                .setPositiveButton("确定", (dialog, which) -> callback.onConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onCancel())
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }
}
