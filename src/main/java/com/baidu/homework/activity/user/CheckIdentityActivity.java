/*
 * Identity check that runs before the phone number is changed: the user asks for a verification
 * code for the phone on record, types it and submits it. onCreate builds a countdown, wires the
 * views and reads the current user from UserInfoService, and sendVerifyCode later takes the phone
 * number from that user. Tapping the code button sends the request and starts the countdown at
 * once. The listener then rewrites the button each second, and a send error cancels the countdown
 * and resets the button. Submitting calls userPhoneCheck behind a loading dialog; on success it
 * opens ModifyPhoneActivity, and failures show a toast.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.activity.user.livecommon.base.BaseUserActivity;
import com.baidu.homework.activity.user.passport.ModifyPhoneActivity;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.spi.core.ServiceLocator;
import com.syronix.spi.service.login.LoginService;
import com.syronix.spi.service.user.UserInfoService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

public class CheckIdentityActivity extends BaseUserActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by checkPhone and both of its callbacks: it is shown before the request and dismissed
     * in the success and error paths.
     */
    LoadingDialog loadingDialog = new LoadingDialog();
    private TextView appealTip1;
    private TextView appealTip2;
    private View appealLayout;
    EditText verifyCodeInput;
    Button changeCodeButton;
    View finishButton;
    /**
     * Created in onCreate and started by sendVerifyCode; handleSendError and onDestroy cancel it,
     * and countDownListener reads isRunning from it.
     */
    CountDownTimerHelper countDownTimer;
    /**
     * Set by loadUserInfo during onCreate. sendVerifyCode reads its phone field, so it has to be
     * loaded before the code button can be used.
     */
    private LiveUserInfo userInfo;
    View.OnClickListener appealTipClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1077, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Opens ModifyPhoneIndexActivity.APPEAL_URL through the web intent that LoginService
            // builds for this activity.
            startActivity(ServiceLocator.getService(LoginService.class).createWebIntent(CheckIdentityActivity.this, ModifyPhoneIndexActivity.APPEAL_URL));
        }
    };
    View.OnClickListener finishClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1078, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            checkPhone();
        }
    };
    TextWatcher codeTextWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1079, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // The finish button follows the field, enabled while it holds any character and
            // disabled once cleared. Only emptiness is tested, so a spaces-only entry enables the
            // button, and checkPhone then sends an empty string after trim.
            if (!TextUtils.isEmpty(verifyCodeInput.getText())) {
                finishButton.setEnabled(true);
            } else {
                finishButton.setEnabled(false);
            }
        }
    };
    CountDownTimerHelper.CountDownListener countDownListener = new CountDownTimerHelper.CountDownListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Gives the button back its original label and enables it when the countdown runs out,
            // so a new code can be requested.
            if (changeCodeButton != null) {
                changeCodeButton.setEnabled(true);
                changeCodeButton.setText(getString(R.string.passport_get_verify_code));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{Long.valueOf(millisUntilFinished)}, this, changeQuickRedirect, false, 1081, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Updates the button only while countDownTimer reports running. The seconds shown come
            // from integer division: for example 59400 ms shows as 59.
            if (changeCodeButton != null && countDownTimer.isRunning()) {
                // A remaining time of 0 leaves the button as it is; onFinish sets the end state.
                if (millisUntilFinished > 0) {
                    changeCodeButton.setEnabled(false);
                    changeCodeButton.setText(getString(R.string.passport_verify_code_remaining_time, millisUntilFinished / 1000));
                }
            }
        }
    };
    View.OnClickListener changeCodeClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1082, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each tap sends a request; the button is disabled from onTick, not in this listener.
            sendVerifyCode();
        }
    };

    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1064, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, CheckIdentityActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1065, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.user.CheckIdentityActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_check_identity);
        // Built with 60000 and 1000 ms, which onTick shows as whole seconds. The listener is
        // attached here, before any click can start the timer.
        countDownTimer = new CountDownTimerHelper(60000L, 1000L);
        countDownTimer.setListener(countDownListener);
        initViews();
        // Runs before the screen can take input, so the phone number that sendVerifyCode sends is
        // already in place.
        loadUserInfo();
        ActivityAgent.onTrace("com.baidu.homework.activity.user.CheckIdentityActivity", "onCreate", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.user.CheckIdentityActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.user.CheckIdentityActivity", "onStart", false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        appealLayout = findViewById(R.id.appeal_layout);
        appealTip1 = (TextView) findViewById(R.id.appeal_tip1);
        appealTip2 = (TextView) findViewById(R.id.appeal_tip2);
        appealTip2.setOnClickListener(appealTipClickListener);
        verifyCodeInput = (EditText) findViewById(R.id.verify_code);
        verifyCodeInput.addTextChangedListener(codeTextWatcher);
        changeCodeButton = (Button) findViewById(R.id.change_verify_code);
        changeCodeButton.setOnClickListener(changeCodeClickListener);
        finishButton = findViewById(R.id.finish_check);
        finishButton.setOnClickListener(finishClickListener);
        // Starts disabled; codeTextWatcher enables it once the code field has text.
        finishButton.setEnabled(false);
        setTitleText(R.string.passport_check_Identity);
    }

    private void loadUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        userInfo = ServiceLocator.getService(UserInfoService.class).getUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void checkPhone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shown before the request goes out and closed in both the success and error callbacks
        // below.
        loadingDialog.show(this, R.string.passport_loading, false);
        // Sends the typed code with leading and trailing whitespace removed.
        ApiCore.getInstance().userPhoneCheck(this, verifyCodeInput.getText().toString().trim(), new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1084, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The result is cast to CommonStatus. onSuccess does not read any of its fields,
                // so any successful reply moves on to the next screen.
                onSuccess((CommonStatus) result);
            }

            public void onSuccess(CommonStatus commonStatus) {
                if (PatchProxy.proxy(new Object[]{commonStatus}, this, changeQuickRedirect, false, 1083, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                // Launches the phone change screen with request code 1, which is what
                // onActivityResult above receives.
                startActivityForResult(ModifyPhoneActivity.createIntent(CheckIdentityActivity.this), 1);
            }
        }, new NetCallbacks.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 1085, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                // The toast shows the message carried by the error code, converted with toString.
                LoadingDialog.showToast(error.getErrorCode().getMessage().toString());
            }
        });
    }

    void sendVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The phone number comes from userInfo as loaded in onCreate; the user does not type it on
        // this screen.
        ApiCore.getInstance().sendPhoneToken(
                CheckIdentityActivity.this,
                userInfo.phone,
                1,
                new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1087, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSuccess((CommonStatus) result);
                    }

                    public void onSuccess(CommonStatus status) {
                        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 1086, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a toast is shown on success; the countdown started below keeps
                        // running.
                        LoadingDialog.showToast(CheckIdentityActivity.this, R.string.passport_send_verify_code_success, false);
                    }
                },
                new NetCallbacks.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 1088, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Failure goes to handleSendError, which cancels the countdown that was
                        // started below.
                        handleSendError(error);
                    }
                });
        // The countdown starts as soon as the request is issued, without waiting for a reply.
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels a running countdown at destruction so its listener no longer updates this
        // screen's button.
        if (countDownTimer.isRunning()) {
            countDownTimer.cancel();
        }
    }

    void handleSendError(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 1073, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops the countdown started in sendVerifyCode, then gives the button back its initial
        // label and enabled state so the user can retry.
        countDownTimer.cancel();
        if (changeCodeButton != null) {
            changeCodeButton.setEnabled(true);
            changeCodeButton.setText(getString(R.string.passport_get_verify_code));
        }
        // Unlike checkPhone's error path, the message is passed without toString and shown through
        // the context-taking overload.
        LoadingDialog.showToast(this, error.getErrorCode().getMessage(), false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.user.CheckIdentityActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.user.CheckIdentityActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.user.CheckIdentityActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.user.CheckIdentityActivity", "onResume", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean reaches the proxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1076, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.user.CheckIdentityActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
