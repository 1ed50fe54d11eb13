package com.baidu.homework.common.ui.dialog.core;

import android.app.Dialog;

/**
 * The dialog a modifier shapes.
 */
public class AlertController {
    public final Dialog dialog;

    public AlertController(Dialog dialog) {
        this.dialog = dialog;
    }
}
