package com.baidu.homework.activity.user.passport;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;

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

    /** The server's sessions do not expire, so the token stays as it is. */
    public void refresh() {
    }

    public void logout(boolean force) {
        prefs().edit().remove(KEY_TOKEN).apply();
    }
}
