/*
 * Implementers store these login flags and strings. There are no default methods, so all twelve
 * must be written. Only first start, auto login, login state and one flag are read back.
 */
package com.baidu.homework.activity.user.livecommon.bridge;

/**
 * The user-centre library's view of the live module's login preferences.
 */
public interface ILiveUserPreferences {
    void setShowAutoLoginDialog(boolean show);

    boolean isFirstStart();

    boolean isAutoLoginEnabled();

    void setRegisterState(boolean registered);

    int getLoginState();

    void setLoginState(int state);

    void setUserToken(String token);

    void savePhonePasswordNum(String num);

    void setNewUser(boolean newUser);

    void setOppoUseJiguang(boolean use);

    boolean isOppoUseJiguang();

    void saveAutoLoginDialogNum(String num);
}
