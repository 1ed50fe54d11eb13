package com.syronix.airclass.usercenter;

import androidx.fragment.app.Fragment;

/**
 * The user-centre library's "me" tab, used by the tablet tab set. This app's tab set uses
 * MineFragment instead.
 */
public class UserCenterFragment extends Fragment {
    public void refresh() {
    }
}
