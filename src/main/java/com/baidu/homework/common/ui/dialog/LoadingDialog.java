package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogViewModifier;
import com.syronix.airclass.R;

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

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Starts a two-button message dialog; show() opens it as this helper's dialog. */
    public MessageDialogBuilder messageDialog(Activity activity) {
        return new MessageDialogBuilder(activity);
    }

    public class MessageDialogBuilder {
        private final Activity activity;
        private String title, message, leftText, rightText;
        private ButtonClickListener listener;
        private DialogViewModifier modifier = new DialogViewModifier();
        private boolean cancelable = true, canceledOnTouchOutside = true;

        MessageDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public MessageDialogBuilder title(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder message(String message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder leftButton(String text) {
            this.leftText = text;
            return this;
        }

        public MessageDialogBuilder rightButton(String text) {
            this.rightText = text;
            return this;
        }

        public MessageDialogBuilder clickListener(ButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageDialogBuilder modifier(DialogViewModifier modifier) {
            this.modifier = modifier;
            return this;
        }

        public MessageDialogBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageDialogBuilder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public void show() {
            LoadingDialog.this.dismiss();
            View view = View.inflate(activity, R.layout.iknow_alert_dialog_message, null);
            ((TextView) view.findViewById(R.id.iknow_alert_dialog_content_message)).setText(message);
            AlertDialog alert = new AlertDialog.Builder(activity).setTitle(title).setView(view).setCancelable(cancelable)
                    .setNegativeButton(leftText, (d, which) -> listener.OnLeftButtonClick())
                    .setPositiveButton(rightText, (d, which) -> listener.OnRightButtonClick())
                    .create();
            alert.setCanceledOnTouchOutside(canceledOnTouchOutside);
            modifier.modifyView(new AlertController(alert), view);
            dialog = alert;
            alert.show();
        }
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
