package com.baidu.homework.activity.user.newpassport;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the sign-in service's carrier one-tap screen: the verify-code login stand-in.
 */
public class JiguangApproveNewActivity extends LoginVerifyCodeNewActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, JiguangApproveNewActivity.class);
    }

    public static Intent createSkipIntent(Context context, boolean backAvailable, boolean activityResult, String source, boolean isActionButton) {
        return createIntent(context);
    }
}
