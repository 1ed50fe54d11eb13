package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

/**
 * Changes a dialog's view before it shows; by default it leaves it as it is.
 */
public class DialogViewModifier {
    public void modifyView(AlertController dialog, View layoutView) {
    }
}
