package com.baidu.homework.activity.base;

import androidx.fragment.app.Fragment;

/**
 * A tab page with a title; isCurReSelected tells whether its tab was tapped again while shown.
 */
public class TitleFragment extends Fragment {
    public boolean isCurReSelected;
}
