/*
 * Each down touch while a text field has focus is checked against that field's bounds on screen. A
 * touch outside hides the keyboard and clears the focus. Every touch is still passed on to the
 * views. The dialog helper lives as long as the screen and is dismissed when it is destroyed.
 */
package com.baidu.homework.activity.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.dialog.LoadingDialog;

/**
 * Base screen: a dialog helper, and the default behaviour that a touch outside a text field
 * hides the keyboard (a screen that handles the keyboard itself turns it off).
 */
public class ZybBaseActivity extends FragmentActivity {
    private final LoadingDialog dialogUtil = new LoadingDialog();
    private boolean defaultBehaviorEnabled = true;

    public LoadingDialog getDialogUtil() {
        return dialogUtil;
    }

    public void setDefaultBehaviorEnabled(boolean enabled) {
        defaultBehaviorEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View focus = getCurrentFocus();
        if (defaultBehaviorEnabled && event.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText) {
            int[] location = new int[2];
            focus.getLocationOnScreen(location);
            // The bounds include their edges. For a field at x 100 with width 200, a touch at raw
            // x 300 counts as inside and keeps the keyboard.
            if (event.getRawX() < location[0] || event.getRawX() > location[0] + focus.getWidth()
                    || event.getRawY() < location[1] || event.getRawY() > location[1] + focus.getHeight()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
                focus.clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, while the window still exists.
        dialogUtil.dismiss();
        super.onDestroy();
    }
}
