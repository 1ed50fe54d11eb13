package com.baidu.homework.activity.user.newpassport;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the sign-in service's login splash screen: the verify-code login stand-in.
 */
public class LoginSplashNewActivity extends LoginVerifyCodeNewActivity {
    public static Intent createIntent(Context context, boolean isActionButton, boolean backAvailable) {
        return new Intent(context, LoginSplashNewActivity.class);
    }
}
