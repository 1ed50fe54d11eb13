package com.baidu.homework.livecommon.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base screen of the live module.
 */
public class YKBaseActivity extends FragmentActivity {
    /** Whether an expired login may open the login screen over this one. */
    public boolean canStartLogin() {
        return true;
    }
}
