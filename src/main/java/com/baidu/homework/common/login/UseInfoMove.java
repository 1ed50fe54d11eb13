package com.baidu.homework.common.login;

import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.common.datastorage.DataStorageUtils;

/**
 * Reads the stored user info, where LoginUtils.saveUserInfo keeps it.
 */
public class UseInfoMove {
    public static boolean isMigrated() {
        return true;
    }

    public static LiveUserInfo getUserInfo() {
        return DataStorageUtils.getObject(UserInfoPreference.KEY_USER_INFO, LiveUserInfo.class);
    }
}
