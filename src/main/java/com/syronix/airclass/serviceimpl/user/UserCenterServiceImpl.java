/*
 * Answers the user-centre library's questions: each legal page URL comes from Config.getUrl on a
 * fixed path, the minors' notice is fixed text, and the sign-in answers come from LoginUtils and
 * the registered LiveLoginService.
 */
package com.syronix.airclass.serviceimpl.user;

import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.activity.user.livecommon.service.LiveLoginService;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.base.Config;
import com.syronix.spi.core.ServiceLocator;

/**
 * The legal pages, on the app's server, and the sign-in state.
 */
public class UserCenterServiceImpl implements UserCenterService {
    @Override
    public String getUserServiceAgreementUrl() {
        return Config.getUrl("/agreement/service");
    }

    @Override
    public String getUserPrivacyPolicyUrl() {
        return Config.getUrl("/agreement/privacy");
    }

    @Override
    public String getChildPrivacyPolicyUrl() {
        return Config.getUrl("/agreement/child-privacy");
    }

    /**
     * Returns the notice text itself, not a URL, unlike the other agreement getters.
     */
    @Override
    public String getYouthGuardContent() {
        return "如果你是未满14周岁的未成年人，请在监护人的陪同下阅读并同意隐私政策和儿童隐私保护声明，"
                + "并在监护人同意后使用本应用。";
    }

    @Override
    public String getQualificationUrl() {
        return Config.getUrl("/agreement/qualification");
    }

    @Override
    public String getProtocolUrl() {
        return Config.getUrl("/agreement/protocol");
    }

    @Override
    public String getInfoGatherUrl() {
        return Config.getUrl("/agreement/info-gather");
    }

    @Override
    public String getThirdShareUrl() {
        return Config.getUrl("/agreement/third-share");
    }

    /**
     * The inverse of LoginUtils' signed-in state, so it is true exactly when no user is signed in.
     */
    @Override
    public boolean needLogin() {
        return !LoginUtils.getInstance().isLoggedIn();
    }

    /**
     * Looks up the LiveLoginService in ServiceLocator on each call and forwards its answer.
     */
    @Override
    public boolean isUnionLoginEnabled() {
        return ServiceLocator.get(LiveLoginService.class).isUnionLoginEnabled();
    }
}
