package com.syronix.airclass.serviceimpl.user;

import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.base.Config;

/**
 * The legal pages, on the app's server.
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

    @Override
    public String getQualificationUrl() {
        return Config.getUrl("/agreement/qualification");
    }
}
