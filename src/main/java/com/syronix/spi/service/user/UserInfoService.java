package com.syronix.spi.service.user;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/**
 * The signed-in user's info, in the one store that LoginUtils keeps.
 */
public interface UserInfoService {
    LiveUserInfo getUserInfo();

    void setUserInfo(LiveUserInfo userInfo);

    void updateUserInfo(LiveUserInfo userInfo);

    void saveUserInfo(LiveUserInfo userInfo);

    boolean isLogin();

    /** Opens the login screen for a result. */
    void login(Activity activity, int requestCode);

    void logout(boolean force);

    /** Signs in with a session token the server gave. */
    void saveToken(String token);

    void setRequestFinished(boolean finished);

    void setUserInfoCallbackDone(boolean done);
}
