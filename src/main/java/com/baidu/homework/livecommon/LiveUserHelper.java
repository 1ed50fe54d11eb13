package com.baidu.homework.livecommon;

import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.spi.core.ServiceLocator;
import com.syronix.spi.service.url.UrlParamService;

/**
 * The live module's view of the session, and its web addresses.
 */
public class LiveUserHelper {
    private static final Session SESSION = new Session();

    public static class Session {
        /** The signed-in user, or null. */
        public LiveUserInfo getUser() {
            return LoginUtils.getInstance().getLiveUserInfo();
        }

        /** The app asks for a rating; this build has the rating dialog. */
        public boolean isEvaluationEnabled() {
            return true;
        }
    }

    public static Session getSession() {
        return SESSION;
    }

    /** The web address with the app's common params. */
    public static String buildWebUrl(String url) {
        return ServiceLocator.get(UrlParamService.class).appendCommonParams(url);
    }

    /** This build has its own repair-tools screen. */
    public static boolean isRepairToolsEnabled() {
        return true;
    }
}
