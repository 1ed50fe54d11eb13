package com.baidu.homework.livecommon;

import com.baidu.homework.base.Config;
import com.baidu.homework.common.login.LoginUtils;

public class LiveHelper {
    private static final LiveHelper INSTANCE = new LiveHelper();

    public static LiveHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return LoginUtils.getInstance().isLoggedIn();
    }

    /** The page's address on the server. */
    public static String getUrl(String path) {
        return Config.getUrl(path);
    }
}
