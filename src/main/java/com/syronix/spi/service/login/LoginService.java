package com.syronix.spi.service.login;

import android.content.Context;
import android.content.Intent;

/**
 * The sign-in service's screens that other parts open: a web page, such as an agreement.
 */
public interface LoginService {
    Intent createWebIntent(Context context, String url);

    /** A web page that opens even while nobody is signed in, as the login screens' links do. */
    Intent createForceLoginWebIntent(Context context, String url);
}
