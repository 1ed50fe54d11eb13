package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.baidu.homework.base.AppContextHolder;

/**
 * Dialog helpers: a waiting dialog, a two-button dialog and toasts.
 */
public class LoadingDialog {
    public interface ButtonClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }

    private Dialog dialog;

    /** Shows a waiting dialog with the message, in place of any shown before. */
    public void show(Activity activity, String message) {
        showWaitingDialog(activity, null, message, false, false, null);
    }

    public void show(Activity activity, int messageRes, boolean cancelable) {
        show(activity, activity.getString(messageRes));
        dialog.setCancelable(cancelable);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** A waiting dialog with an optional title; a cancel, where allowed, reaches the listener. */
    public void showWaitingDialog(Activity activity, String title, String message, boolean cancelable,
                                  boolean canceledOnTouchOutside, DialogInterface.OnCancelListener listener) {
        dismiss();
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setTitle(title);
        progress.setMessage(message);
        progress.setCancelable(cancelable);
        progress.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progress.setOnCancelListener(listener);
        dialog = progress;
        dialog.show();
    }

    public void dismissWaitingDialog() {
        dismiss();
    }

    /** A dialog with a title, a message and a left and a right button. */
    public void showDialog(Activity activity, String title, String leftText, String rightText, ButtonClickListener listener, String message) {
        dismiss();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(leftText, (d, which) -> listener.OnLeftButtonClick())
                .setPositiveButton(rightText, (d, which) -> listener.OnRightButtonClick())
                .show();
    }

    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int textRes, boolean longDuration) {
        showToast(context, context.getText(textRes), longDuration);
    }

    public static void showToast(String text) {
        showToast(AppContextHolder.getContext(), text, false);
    }
}
