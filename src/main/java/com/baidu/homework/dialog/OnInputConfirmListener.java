package com.baidu.homework.dialog;

import android.content.DialogInterface;

/**
 * Hears a dialog's confirm button with the text typed into the dialog.
 */
public interface OnInputConfirmListener {
    void onConfirm(DialogInterface dialog, int which, String input);
}
