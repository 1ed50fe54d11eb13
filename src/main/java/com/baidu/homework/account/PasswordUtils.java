package com.baidu.homework.account;

import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/**
 * Whether the signed-in user has a password, as the server said in the user info.
 */
public class PasswordUtils {
    public static boolean hasPassword() {
        LiveUserInfo user = LoginUtils.getInstance().getLiveUserInfo();
        return user != null && user.hasPassword == 1;
    }
}
