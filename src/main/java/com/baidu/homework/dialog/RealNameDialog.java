/*
 * Builds an alert dialog whose view is a single-line text field, and lets the confirm button pass
 * that field's text to an OnInputConfirmListener.
 */
package com.baidu.homework.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.syronix.airclass.R;

/**
 * Asks for the student's real name (the input is android.R.id.edit); the confirm button hands the
 * typed text on.
 */
public class RealNameDialog {
    public static class Builder extends AlertDialog.Builder {
        private final EditText input;

        public Builder(Context context) {
            super(context);
            input = new EditText(context);
            input.setId(android.R.id.edit);
            input.setSingleLine();
            input.setHint(R.string.realname_dialog_hint);
            // The title and the input view are set here, so callers only add buttons.
            setTitle(R.string.realname_dialog_title).setView(input);
        }

        public Builder setPositiveButton(String text, OnInputConfirmListener listener) {
            // The text is read at click time, so the listener gets what the user typed last.
            setPositiveButton(text, (dialog, which) -> listener.onConfirm(dialog, which, input.getText().toString()));
            return this;
        }
    }
}
