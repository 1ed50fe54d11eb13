/*
 * Lets the user enter or change the QQ number held in UserInfoService's user info, switching one
 * screen between a submit mode and a modify mode. initViews picks the starting mode from the
 * stored number, or finishes when there is no user info. The button calls submit(), which in
 * submit mode checks the length and sends a UserQQUpdate request whose success handler writes the
 * number back to UserInfoService and switches to modify mode; in modify mode it only reopens the
 * empty input. The mode field, set by showSubmitMode and showModifyMode, is the shared state
 * submit() branches on. Every method runs PatchProxy.proxy first and skips its body when
 * isSupported.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserQQUpdate;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.spi.core.ServiceLocator;
import com.syronix.spi.service.user.UserInfoService;

public class UserQQActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View divider;
    private TextView errorHint;
    /**
     * Package-private; the success callback reads its text when the response arrives.
     */
    EditText qqInput;
    private TextView qqText;
    private Button submitButton;
    /**
     * Holds "submit" or "modify"; it stays null until initViews picks a mode, and submit() calls
     * equals on it, so a click relies on that having happened first.
     */
    private String mode;

    public static Intent createIntent(Context context) {
        // The intent carries no extras; the screen reads everything it needs from UserInfoService.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 227, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, UserQQActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 228, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserQQActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_qq);
        // initViews may call finish, but onCreate still runs to its end, including the closing
        // trace call.
        setTitleText("我的QQ号");
        initViews();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserQQActivity", "onCreate", false);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.qqInput = (EditText) findViewById(R.id.qq_et);
        this.qqText = (TextView) findViewById(R.id.qq_tv);
        this.errorHint = (TextView) findViewById(R.id.error_hint);
        // This id comes from com.syronix.arc.R rather than this package's R; the divider is shown
        // only together with the input field.
        this.divider = findViewById(com.syronix.arc.R.id.line);
        this.submitButton = (Button) findViewById(R.id.user_qq_submit);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 237, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                UserQQActivity.this.submit();
            }
        });
        // Missing user info closes the screen at once. Only an exact empty string selects submit
        // mode, so any other value, null included, takes the modify branch and is formatted into
        // the label.
        if (ServiceLocator.getService(UserInfoService.class).getUserInfo() == null) {
            finish();
        } else if ("".equals(ServiceLocator.getService(UserInfoService.class).getUserInfo().qq)) {
            showSubmitMode();
        } else {
            showModifyMode(ServiceLocator.getService(UserInfoService.class).getUserInfo().qq);
        }
    }

    /**
     * INVISIBLE keeps the hidden views' space, so the layout does not jump between modes. The
     * input is cleared on each switch, so an earlier number is not pre-filled.
     */
    private void showSubmitMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mode = "submit";
        this.errorHint.setVisibility(View.INVISIBLE);
        this.qqInput.setVisibility(View.VISIBLE);
        this.qqInput.setText("");
        this.qqText.setVisibility(View.INVISIBLE);
        this.divider.setVisibility(View.VISIBLE);
        this.submitButton.setText("提交");
    }

    /**
     * Shows the stored number in place of the input by putting qq into the R.string.user_qq format
     * string. The input is hidden but keeps its text, and the divider is hidden with it.
     */
    void showModifyMode(String qq) {
        if (PatchProxy.proxy(new Object[]{qq}, this, changeQuickRedirect, false, 231, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mode = "modify";
        this.errorHint.setVisibility(View.INVISIBLE);
        this.qqInput.setVisibility(View.INVISIBLE);
        this.qqText.setVisibility(View.VISIBLE);
        this.qqText.setText(String.format(getResources().getString(R.string.user_qq), qq));
        this.divider.setVisibility(View.INVISIBLE);
        this.submitButton.setText("修改");
    }

    void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only submit mode sends a request; the modify branch below never contacts the server.
        if (this.mode.equals("submit")) {
            // The check counts characters only, with no trimming or digit test. For example,
            // "1234" (4) shows the hint and returns, "123456789" (9) is sent, and 13 characters
            // are rejected; 5 and 12 both pass.
            int length = this.qqInput.getText().toString().length();
            if (length < 5 || length > 12) {
                // Only showSubmitMode and showModifyMode hide the hint again, so it stays shown
                // while a later request is pending or after it fails.
                this.errorHint.setVisibility(View.VISIBLE);
                return;
            }
            // The request is built from the input text at click time; the first listener handles
            // success and the second handles failure.
            NetCallbacks.request(this, UserQQUpdate.Input.buildInput(this.qqInput.getText().toString()), new NetCallbacks.ResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 239, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The response is cast to UserQQUpdate, but handleUpdate never reads its
                    // contents; a successful response is enough to trigger the local update.
                    handleUpdate((UserQQUpdate) response);
                }

                public void handleUpdate(UserQQUpdate userQQUpdate) {
                    if (PatchProxy.proxy(new Object[]{userQQUpdate}, this, changeQuickRedirect, false, 238, new Class[]{UserQQUpdate.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LiveUserInfo userInfo = ServiceLocator.getService(UserInfoService.class).getUserInfo();
                    // The number is read again from the input when the response arrives, not taken
                    // from the request, so an edit made while the request was pending is the value
                    // stored.
                    userInfo.qq = UserQQActivity.this.qqInput.getText().toString();
                    // The changed object goes back through setUserInfo so the service holds the
                    // new number; showModifyMode then reads it from the service again.
                    ServiceLocator.getService(UserInfoService.class).setUserInfo(userInfo);
                    UserQQActivity.this.showModifyMode(ServiceLocator.getService(UserInfoService.class).getUserInfo().qq);
                }
            }, new NetCallbacks.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 240, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failure only shows the error's toString in a toast; the screen stays in
                    // submit mode and keeps the typed number.
                    LoadingDialog.showToast(error.toString());
                }
            });
        } else if (this.mode.equals("modify")) {
            // Pressing the button in modify mode returns to an empty input so the user can type a
            // new number.
            showSubmitMode();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The true and false onTrace calls mark entry to and exit from the superclass call.
        ActivityAgent.onTrace("com.baidu.homework.activity.UserQQActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserQQActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserQQActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserQQActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserQQActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserQQActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // hasFocus is boxed as a Byte of 1 or 0 to fit the Object[] argument list.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 236, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserQQActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
