package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syronix.airclass.R;

/**
 * A list that reloads when pulled down, with a line (android.R.id.empty) saying when it is empty
 * or failed to load.
 */
public class ListViewLayout extends SwipeRefreshLayout {
    private final ListView listView;
    private final TextView hint;

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout content = new FrameLayout(context);
        listView = new ListView(context);
        hint = new TextView(context);
        hint.setId(android.R.id.empty);
        hint.setVisibility(View.GONE);
        content.addView(listView);
        content.addView(hint, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        addView(content);
        setOnChildScrollUpCallback((parent, child) -> listView.canScrollVertically(-1));
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnUpdateListener(ListPullView.OnUpdateListener listener) {
        setOnRefreshListener(() -> listener.onUpdate(false));
    }

    /** Ends the pull's loading; says so when the list is empty or the load failed. */
    public void refresh(boolean empty, boolean error) {
        setRefreshing(false);
        hint.setVisibility(empty || error ? View.VISIBLE : View.GONE);
        hint.setText(error ? R.string.list_load_error : R.string.list_empty);
    }
}
