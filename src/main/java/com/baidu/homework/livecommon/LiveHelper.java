/*
 * A singleton door from the live module to the app's login state, login screen and server
 * addresses, with each call handed on to LoginUtils or Config.
 */
package com.baidu.homework.livecommon;

import android.content.Context;

import com.baidu.homework.base.Config;
import com.baidu.homework.common.login.LoginUtils;

public class LiveHelper {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final LiveHelper INSTANCE = new LiveHelper();

    public static LiveHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return LoginUtils.getInstance().isLoggedIn();
    }

    /** Opens the login screen. */
    public void login(Context context) {
        LoginUtils.getInstance().startLogin(context);
    }

    /** The page's address on the server. */
    public static String getUrl(String path) {
        return Config.getUrl(path);
    }
}
