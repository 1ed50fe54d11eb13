package com.baidu.homework.activity.user.newpassport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.homework.account.PasswordUtils;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.passport.PassportManager;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.SessionLogin;
import com.baidu.homework.common.net.model.v1.SessionSendCode;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.syronix.airclass.R;

/**
 * Stand-in for the sign-in service's verify-code login screen, which is not rebuilt: a phone
 * number, the code the server gives for it, then the session is stored and the user info fetched,
 * and the screen finishes with RESULT_OK.
 */
public class LoginVerifyCodeNewActivity extends Activity {
    protected EditText phoneView;
    protected EditText codeView;

    public static Intent createBackIntent(Context context) {
        return new Intent(context, LoginVerifyCodeNewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verify_code);
        phoneView = findViewById(R.id.login_phone);
        codeView = findViewById(R.id.login_code);
        findViewById(R.id.login_send_code).setOnClickListener(v -> sendCode(this, phoneView.getText().toString(), codeView));
        findViewById(R.id.login_submit).setOnClickListener(v -> login());
    }

    /** Asks the server for a code for the phone; the code it gives is put in the field. */
    public static void sendCode(Activity activity, String phone, EditText codeView) {
        NetCallbacks.request(activity, SessionSendCode.Input.buildInput(phone),
                new NetCallbacks.ResponseListener<SessionSendCode>() {
                    @Override
                    public void onResponse(SessionSendCode response) {
                        codeView.setText(response.code);
                    }
                }, new ToastErrorListener(activity));
    }

    protected void login() {
        NetCallbacks.request(this, SessionLogin.Input.buildInput(phoneView.getText().toString(), codeView.getText().toString()),
                new NetCallbacks.ResponseListener<SessionLogin>() {
                    @Override
                    public void onResponse(SessionLogin response) {
                        PassportManager.getInstance().setToken(response.token);
                        LoginUtils.getInstance().fetchUserInfo(success -> {
                            if (success) {
                                // Signed in by a code: the settings ask for a password before a logout.
                                PreferenceUtils.putBoolean(UserPreference.USE_VERIFY_CODE_LOGIN, !PasswordUtils.hasPassword());
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, true);
                    }
                }, new ToastErrorListener(this));
    }

    /** Shows the server's message. */
    public static class ToastErrorListener extends NetCallbacks.ErrorListener {
        private final Activity activity;

        public ToastErrorListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(NetError error) {
            Toast.makeText(activity, error.getErrorCode().getErrorInfo(), Toast.LENGTH_SHORT).show();
        }
    }
}
