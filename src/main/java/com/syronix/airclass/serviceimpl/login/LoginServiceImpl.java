package com.syronix.airclass.serviceimpl.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.Config;
import com.baidu.homework.common.login.LoginUtils;
import com.syronix.spi.service.login.LoginService;

/**
 * The sign-in service's screens: the login stand-in, and web pages in the app's hybrid page (a path
 * is a page on the app's server).
 */
public class LoginServiceImpl implements LoginService {
    @Override
    public Intent createWebIntent(Context context, String url) {
        return new LiveCacheHybridActivity.LaunchBuilder(context).setUrl(Config.getUrl(url)).getIntent();
    }

    @Override
    public void openLogin(Activity activity, boolean isActivityResult, boolean isBackAvailable) {
        LoginUtils.getInstance().startLoginActivity(activity, isActivityResult, isBackAvailable);
    }

    @Override
    public Intent createForceLoginWebIntent(Context context, String url) {
        return createWebIntent(context, url);
    }
}
