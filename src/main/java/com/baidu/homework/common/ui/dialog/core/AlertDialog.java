/*
 * Builder collects the parts, and create lays them out top to bottom in a vertical LinearLayout:
 * title, message, view, then a row of buttons sharing its width. Any part left null is left out,
 * and a button is left out when it has no text. The platform title bar is switched off, so the
 * title is a plain TextView in the content. show() is create() followed by opening the dialog.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.DpConverter;

/**
 * A dialog with a title, a message or a view, and a left and a right button. A tap on a button
 * tells its listener (the left one, android.R.id.button1, as BUTTON_POSITIVE, the right one,
 * button2, as BUTTON_NEGATIVE), then dismisses the dialog.
 */
public class AlertDialog extends Dialog {
    /**
     * Private, so instances come only from Builder.
     */
    private AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Each of these that stays null is left out by create.
         */
        private CharSequence title, message, leftText, rightText;
        private View view;
        private DialogInterface.OnClickListener leftListener, rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * The listener may be null; the button still dismisses the dialog.
         */
        public Builder setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
            leftText = text;
            leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            // Must come before setContentView. The title is drawn inside the layout instead of in
            // the window's title bar.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 20dp on the top and sides, half that under the buttons.
            int pad = DpConverter.dp2px(20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                // With one argument, setTextSize takes scaled pixels, so this is 18sp.
                titleView.setTextSize(18);
                root.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                root.addView(messageView);
            }
            if (view != null) {
                root.addView(view);
            }
            LinearLayout buttons = new LinearLayout(context);
            // The order of these two calls puts the left button first in the row.
            addButton(dialog, buttons, leftText, leftListener, DialogInterface.BUTTON_POSITIVE);
            addButton(dialog, buttons, rightText, rightListener, DialogInterface.BUTTON_NEGATIVE);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(AlertDialog dialog, LinearLayout row, CharSequence text,
                               DialogInterface.OnClickListener listener, int which) {
            // If neither text is set, the button row is empty.
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            // The ids let code find the buttons with findViewById.
            button.setId(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2);
            button.setText(text);
            // The listener runs before dismiss, while the dialog is still showing.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            });
            // Width 0 with weight 1, so two buttons split the row equally and one alone fills it.
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        /**
         * Returns the shown dialog so the caller can dismiss it later.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
