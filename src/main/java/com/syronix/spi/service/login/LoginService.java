package com.syronix.spi.service.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The sign-in service's screens that other parts open: the login screen, a web page such as an
 * agreement.
 */
public interface LoginService {
    Intent createWebIntent(Context context, String url);

    /** Opens the login screen; the user is signed out first. */
    void openLogin(Activity activity, boolean isActivityResult, boolean isBackAvailable);

    /** A web page that opens even while nobody is signed in, as the login screens' links do. */
    Intent createForceLoginWebIntent(Context context, String url);
}
