/*
 * Builds a vertical layout with a title bar on top and the subclass's layout under it, then hands
 * over to initViews. mRootView is the whole column, so subclasses find their own views through it
 * after the layout is built.
 */
package com.syronix.design.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A tab page with a title bar above the page's own layout (getLayoutId), set up in initViews.
 */
public abstract class CompatTitleFragment extends Fragment {
    public boolean isCurReSelected;
    protected View mRootView;
    /**
     * A plain TextView held as a View.
     */
    protected View titleBar;

    public abstract int getLayoutId();

    public abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(inflater.getContext());
        root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 makes the page take all height left under the title bar.
        root.addView(inflater.inflate(getLayoutId(), root, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        mRootView = root;
        // Runs after mRootView is set, so initViews can look up views in it.
        initViews(inflater, container, savedInstanceState);
        return mRootView;
    }
}
