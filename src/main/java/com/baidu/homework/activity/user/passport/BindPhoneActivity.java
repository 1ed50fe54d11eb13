package com.baidu.homework.activity.user.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.activity.user.newpassport.LoginVerifyCodeNewActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.NetCallbacks;
import com.dradenor.api.entity.CommonStatus;

/**
 * Stand-in for the sign-in service's phone-binding screen, which is not rebuilt: the login
 * stand-in's phone and code, which the server binds to the signed-in user; the user info is
 * fetched again and the screen finishes with RESULT_OK. A refusal shows the server's message.
 */
public class BindPhoneActivity extends LoginVerifyCodeNewActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, BindPhoneActivity.class);
    }

    @Override
    protected void login() {
        submit(this, new CommonStatus.Input("/user/phone/update", "phone", phoneView.getText().toString(), "code", codeView.getText().toString()));
    }

    /** Sends the change; on success fetches the user info again and finishes with RESULT_OK. */
    static void submit(Activity activity, CommonStatus.Input input) {
        NetCallbacks.request(activity, input, new NetCallbacks.ResponseListener<CommonStatus>() {
            @Override
            public void onResponse(CommonStatus response) {
                LoginUtils.getInstance().fetchUserInfo(success -> {
                    activity.setResult(RESULT_OK);
                    activity.finish();
                }, false);
            }
        }, new ToastErrorListener(activity));
    }
}
