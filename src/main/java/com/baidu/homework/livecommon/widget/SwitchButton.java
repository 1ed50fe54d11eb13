/*
 * A Switch whose own single-method listener is called only from performClick, so only user taps
 * reach it.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * A switch whose listener hears the user's taps only: setChecked does not call it.
 */
public class SwitchButton extends Switch {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // super.performClick toggles the state first, so isChecked() below reads the new value;
        // setChecked never passes through here.
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onCheckedChanged(isChecked());
        }
        return handled;
    }
}
