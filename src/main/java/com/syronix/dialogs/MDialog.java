package com.syronix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The design library's dialog around a custom view.
 */
public class MDialog extends Dialog {
    private MDialog(Activity activity, int style) {
        super(activity, style);
    }

    public static class Builder {
        private final Activity activity;
        private View view;
        private int style;
        private boolean cancelable = true, canceledOnTouchOutside = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The view, and whether it scrolls (it is shown as it is). */
        public Builder customView(View view, boolean wrapInScrollView) {
            this.view = view;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether a button closes the dialog by itself; the views here have their own handlers. */
        public Builder autoDismiss(boolean autoDismiss) {
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MDialog build() {
            MDialog dialog = new MDialog(activity, style);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
