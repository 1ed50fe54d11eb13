/*
 * Builds a title bar in code: two buttons with fixed default texts on the left and right edges,
 * and a single-line title centred in the bar. Callers change texts and handlers through the
 * getters; the attributes go only to the parent constructor.
 */
package com.syronix.design.title;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The design library's title bar: a left button, the title in the middle and a right button.
 */
public class CommonTitleBar extends RelativeLayout {
    private final Button leftButton;
    private final Button rightButton;
    private final TextView titleTextView;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both buttons start with fixed texts; callers can replace them through the getters.
        leftButton = addButton(context, "返回", ALIGN_PARENT_LEFT);
        rightButton = addButton(context, "关闭", ALIGN_PARENT_RIGHT);
        titleTextView = new TextView(context);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine(true);
        // In sp, so the size follows the user's font scale.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTextView.setTextColor(0xFF333333);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, not between the buttons, so the title keeps the middle
        // whatever their widths.
        params.addRule(CENTER_IN_PARENT);
        addView(titleTextView, params);
    }

    /**
     * Adds a button on the given side, vertically centred, and returns it so the constructor can
     * keep it.
     */
    private Button addButton(Context context, String text, int side) {
        Button button = new Button(context);
        button.setText(text);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(side);
        params.addRule(CENTER_VERTICAL);
        addView(button, params);
        return button;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }
}
