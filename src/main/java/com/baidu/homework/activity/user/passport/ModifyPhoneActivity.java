package com.baidu.homework.activity.user.passport;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the sign-in service's phone-change screen, opened once the identity check passed:
 * the phone-binding stand-in, which replaces the phone on record.
 */
public class ModifyPhoneActivity extends BindPhoneActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, ModifyPhoneActivity.class);
    }
}
