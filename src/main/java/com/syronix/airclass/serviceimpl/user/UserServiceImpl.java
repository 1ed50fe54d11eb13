package com.syronix.airclass.serviceimpl.user;

import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.spi.service.user.UserInfoService;
import com.syronix.spi.service.user.UserService;

/**
 * The signed-in user, through LoginUtils: both UserService and UserInfoService.
 */
public class UserServiceImpl implements UserService, UserInfoService {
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
}
