package com.baidu.homework.activity;

import androidx.fragment.app.Fragment;

/**
 * The older "me" tab of the home screen, with the user's unread count. This app's tab set uses
 * MineFragment instead.
 */
public class UserFragment extends Fragment {
    public void refresh() {
    }

    public void updateUnreadCount(int count) {
    }
}
