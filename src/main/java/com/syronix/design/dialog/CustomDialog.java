/*
 * Holds at most one waiting dialog and one view dialog per instance: each show step closes the
 * earlier dialog of its kind before keeping the new one. The view dialog comes from showViewDialog
 * or from a ViewDialogBuilder, which writes the same field when shown, so dismiss and
 * dismissViewDialog close whichever of the two opened it. Toasts are static and need no instance.
 */
package com.syronix.design.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.baidu.homework.base.AppContextHolder;

/**
 * The design library's dialogs: a waiting dialog, a dialog around a view, and toasts.
 */
public class CustomDialog {
    /**
     * Set by showWaitingDialog, cleared by dismissWaitingDialog.
     */
    private Dialog waitingDialog;
    /**
     * Shared by showViewDialog and ViewDialogBuilder.show.
     */
    private Dialog viewDialog;

    public static void showToast(String text) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int textRes, boolean longDuration) {
        Toast.makeText(context, textRes, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showWaitingDialog(Activity activity, String message) {
        // Closes any earlier waiting dialog first so only one stays open.
        dismissWaitingDialog();
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        // Back cannot close it; only dismissWaitingDialog does.
        dialog.setCancelable(false);
        dialog.show();
        waitingDialog = dialog;
    }

    public void dismissWaitingDialog() {
        dismiss(waitingDialog);
        waitingDialog = null;
    }

    /** Told when the user closes the dialog (back or a touch outside). */
    public interface OnCloseListener {
        void onClose();
    }

    /** Starts a dialog around a view; show() opens it as this helper's view dialog. */
    public ViewDialogBuilder viewDialog(Activity activity) {
        return new ViewDialogBuilder(activity);
    }

    public ViewDialogBuilder with(Activity activity) {
        return viewDialog(activity);
    }

    /**
     * Closes the view dialog only, not the waiting dialog.
     */
    public void dismiss() {
        dismissViewDialog();
    }

    /** Opens a dialog around the view, with a title and two buttons where given. */
    public void showViewDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                               DialogInterface.OnClickListener listener, View view, boolean cancelable,
                               boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        // Closes the earlier view dialog before building the new one.
        dismissViewDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setView(view)
                .setCancelable(cancelable).setOnCancelListener(cancelListener);
        // A null text leaves its button out; both buttons share the listener, which tells them
        // apart by its which argument.
        if (leftText != null) {
            builder.setNegativeButton(leftText, listener);
        }
        if (rightText != null) {
            builder.setPositiveButton(rightText, listener);
        }
        viewDialog = builder.create();
        // Set on the created dialog, since the builder has no setter for it.
        viewDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        viewDialog.show();
    }

    public void dismissViewDialog() {
        dismiss(viewDialog);
        viewDialog = null;
    }

    /**
     * Skips a null dialog or one already closed, so the dismiss methods may run at any time.
     */
    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * An inner class, so show can write the outer helper's viewDialog.
     */
    public class ViewDialogBuilder {
        private final Dialog dialog;
        private View view;

        ViewDialogBuilder(Activity activity) {
            // The dialog exists from the start, so each setter acts on it right away.
            dialog = new Dialog(activity);
        }

        public ViewDialogBuilder setPadding(int left, int top, int right, int bottom) {
            // Pads the window's decor view, which insets everything in the window.
            dialog.getWindow().getDecorView().setPadding(left, top, right, bottom);
            return this;
        }

        public ViewDialogBuilder setView(View view) {
            this.view = view;
            dialog.setContentView(view);
            return this;
        }

        /** Padding inside the view set. */
        public ViewDialogBuilder setContentPadding(int left, int top, int right, int bottom) {
            // Needs setView first; it pads the view that was set.
            view.setPadding(left, top, right, bottom);
            return this;
        }

        /** Space between the window's edges and the view. */
        public ViewDialogBuilder setMargins(int left, int top, int right, int bottom) {
            // Same as setPadding: decor-view padding.
            return setPadding(left, top, right, bottom);
        }

        public ViewDialogBuilder setOnCloseListener(OnCloseListener listener) {
            // Runs on cancel by back or outside touch, not on dismiss calls; it replaces any
            // earlier cancel listener.
            dialog.setOnCancelListener(d -> listener.onClose());
            return this;
        }

        public ViewDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public ViewDialogBuilder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public ViewDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public void show() {
            // Closes the earlier view dialog before this one becomes the helper's view dialog.
            dismissViewDialog();
            viewDialog = dialog;
            dialog.show();
        }
    }
}
