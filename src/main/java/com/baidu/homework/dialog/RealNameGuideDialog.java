package com.baidu.homework.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.syronix.airclass.R;

/**
 * Tells the user why the profile asks for the real name; the caller adds the buttons.
 */
public class RealNameGuideDialog {
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
            setTitle(R.string.realname_dialog_title).setMessage(R.string.realname_guide_message);
        }
    }
}
