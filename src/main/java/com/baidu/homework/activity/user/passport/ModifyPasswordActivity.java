package com.baidu.homework.activity.user.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.baidu.homework.activity.user.newpassport.LoginVerifyCodeNewActivity;
import com.dradenor.api.entity.CommonStatus;
import com.syronix.airclass.R;

/**
 * Stand-in for the sign-in service's password screen, which is not rebuilt. Four forms: change
 * (the old password typed), modify (the old one already checked and given), set (a first
 * password) and forget (a code sent to the phone). The server checks the old password or the
 * code and keeps the new one; the screen then finishes with RESULT_OK. A refusal shows the
 * server's message.
 */
public class ModifyPasswordActivity extends Activity {
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_OLD = "old";
    private static final String EXTRA_PHONE = "phone";
    private static final String MODE_CHANGE = "change", MODE_MODIFY = "modify", MODE_SET = "set", MODE_FORGET = "forget";

    public static Intent createIntent(Context context) {
        return new Intent(context, ModifyPasswordActivity.class).putExtra(EXTRA_MODE, MODE_CHANGE);
    }

    public static Intent createModifyPassWordIntent(Context context, String oldPassword) {
        return new Intent(context, ModifyPasswordActivity.class).putExtra(EXTRA_MODE, MODE_MODIFY).putExtra(EXTRA_OLD, oldPassword);
    }

    public static Intent createSetIntent(Context context) {
        return new Intent(context, ModifyPasswordActivity.class).putExtra(EXTRA_MODE, MODE_SET);
    }

    public static Intent createForgetIntent(Context context, String phone) {
        return new Intent(context, ModifyPasswordActivity.class).putExtra(EXTRA_MODE, MODE_FORGET).putExtra(EXTRA_PHONE, phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_modify_password);
        String mode = getIntent().getStringExtra(EXTRA_MODE);
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        EditText oldView = findViewById(R.id.password_old);
        EditText codeView = findViewById(R.id.password_code);
        EditText newView = findViewById(R.id.password_new);
        oldView.setVisibility(MODE_CHANGE.equals(mode) ? View.VISIBLE : View.GONE);
        findViewById(R.id.password_code_row).setVisibility(MODE_FORGET.equals(mode) ? View.VISIBLE : View.GONE);
        findViewById(R.id.password_send_code).setOnClickListener(v -> LoginVerifyCodeNewActivity.sendCode(this, phone, codeView));
        findViewById(R.id.password_submit).setOnClickListener(v -> {
            String old = MODE_MODIFY.equals(mode) ? getIntent().getStringExtra(EXTRA_OLD) : oldView.getText().toString();
            CommonStatus.Input input = MODE_FORGET.equals(mode)
                    ? new CommonStatus.Input("/session/password/update", "password", newView.getText().toString(), "phone", phone, "code", codeView.getText().toString())
                    : new CommonStatus.Input("/session/password/update", "password", newView.getText().toString(), "old", old);
            BindPhoneActivity.submit(this, input);
        });
    }
}
