package com.baidu.homework.activity.user.passport;

import android.content.Context;
import android.content.SharedPreferences;

import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/**
 * The signed-in session: the token the server gave at sign-in, kept in preferences. Every request
 * carries it.
 */
public class PassportManager {
    private static final PassportManager INSTANCE = new PassportManager();
    private static final String KEY_TOKEN = "token";

    public static PassportManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("passport", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public boolean isLogin() {
        return getToken() != null;
    }

    /** Whether the signed-in user has a phone on record. */
    public boolean hasBoundPhone() {
        LiveUserInfo user = LoginUtils.getInstance().getLiveUserInfo();
        return user != null && !TextUtils.isEmpty(user.phone);
    }

    /** The server's sessions do not expire, so the token stays as it is. */
    public void refresh() {
    }

    public void logout(boolean force) {
        prefs().edit().remove(KEY_TOKEN).apply();
    }
}
