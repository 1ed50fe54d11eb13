/*
 * Login flags to read or set, plus setters for the account and uid.
 */
package com.baidu.homework.activity.user.livecommon.service;

public interface LiveLoginService {
    boolean shouldSkipJiguang();

    void setSkipJiguang(boolean skip);

    boolean isUnionLoginEnabled();

    boolean isAutoLoginDisabled();

    void setLoginAccount(String account);

    void setUid(String uid);
}
