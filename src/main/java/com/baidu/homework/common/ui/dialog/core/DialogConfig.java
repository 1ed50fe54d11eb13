package com.baidu.homework.common.ui.dialog.core;

/**
 * How a dialog behaves: whether back or a touch outside cancels it.
 */
public class DialogConfig {
    public boolean cancelable = true;

    public DialogConfig setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
}
