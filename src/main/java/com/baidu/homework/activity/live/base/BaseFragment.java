package com.baidu.homework.activity.live.base;

import androidx.fragment.app.Fragment;

/**
 * Base page of the live module.
 */
public class BaseFragment extends Fragment {
}
