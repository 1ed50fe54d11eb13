package com.baidu.homework.activity.index;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * The home screen's tab host: each tab a fragment.
 */
public class ModifiedFragmentTabHost extends FragmentTabHost {
    public ModifiedFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
