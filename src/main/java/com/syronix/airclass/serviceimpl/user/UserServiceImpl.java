/*
 * Serves both user interfaces from one object, with nearly every call forwarded to LoginUtils.
 * setUserInfo, updateUserInfo and saveUserInfo all end in the same LoginUtils save. The token
 * alone goes to PassportManager, and the two request flags are only written here.
 */
package com.syronix.airclass.serviceimpl.user;

import android.app.Activity;

import com.baidu.homework.activity.user.passport.PassportManager;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.spi.service.user.UserInfoService;
import com.syronix.spi.service.user.UserService;

/**
 * The signed-in user, through LoginUtils: both UserService and UserInfoService.
 */
public class UserServiceImpl implements UserService, UserInfoService {
    /** Whether the last user-info request has ended, and whether it brought the user. */
    private volatile boolean requestFinished, userInfoCallbackDone;

    @Override
    public int getGrade() {
        return LoginUtils.getInstance().getGradeId();
    }

    @Override
    public LiveUserInfo getUserInfo() {
        return LoginUtils.getInstance().getLiveUserInfo();
    }

    @Override
    public void logout(boolean force) {
        LoginUtils.getInstance().logout(force);
    }

    /**
     * Identical in effect to updateUserInfo and saveUserInfo.
     */
    @Override
    public void setUserInfo(LiveUserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    @Override
    public void updateUserInfo(LiveUserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    @Override
    public void saveUserInfo(LiveUserInfo userInfo) {
        LoginUtils.getInstance().saveUserInfo(userInfo);
    }

    @Override
    public boolean isLogin() {
        return LoginUtils.getInstance().isLoggedIn();
    }

    /**
     * The login result comes back to the given activity's onActivityResult under requestCode.
     */
    @Override
    public void login(Activity activity, int requestCode) {
        LoginUtils.getInstance().startLoginForResult(activity, requestCode);
    }

    /**
     * The token is stored through PassportManager, not LoginUtils.
     */
    @Override
    public void saveToken(String token) {
        PassportManager.getInstance().setToken(token);
    }

    @Override
    public void setRequestFinished(boolean finished) {
        requestFinished = finished;
    }

    @Override
    public void setUserInfoCallbackDone(boolean done) {
        userInfoCallbackDone = done;
    }
}
