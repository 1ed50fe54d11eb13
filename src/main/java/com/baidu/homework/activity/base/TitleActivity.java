package com.baidu.homework.activity.base;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syronix.airclass.R;

/**
 * A screen with a title bar above its content: the bar's left button closes the screen, its
 * title is the screen's title (its label).
 */
public class TitleActivity extends ZybBaseActivity {
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.common_title_bar, root);
        getLayoutInflater().inflate(layoutResID, root);
        super.setContentView(root);
        ((TextView) findViewById(R.id.title_name)).setText(getTitle());
    }

    public void onLeftButtonClicked(android.view.View view) {
        finish();
    }
}
