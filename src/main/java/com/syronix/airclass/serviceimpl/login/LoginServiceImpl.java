package com.syronix.airclass.serviceimpl.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.base.Config;
import com.syronix.spi.service.login.LoginService;

/**
 * The sign-in service's web pages; a path is a page on the app's server.
 */
public class LoginServiceImpl implements LoginService {
    @Override
    public Intent createWebIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(Config.getUrl(url)));
    }

    @Override
    public Intent createForceLoginWebIntent(Context context, String url) {
        return createWebIntent(context, url);
    }
}
