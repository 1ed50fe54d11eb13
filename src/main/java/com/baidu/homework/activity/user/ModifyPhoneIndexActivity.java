package com.baidu.homework.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.homework.activity.user.livecommon.base.BaseUserActivity;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.airclass.usercenter.R;
import com.syronix.spi.core.ServiceLocator;
import com.syronix.spi.service.user.UserInfoService;

/**
 * The phone on record, and the way to change it: the identity check first.
 */
public class ModifyPhoneIndexActivity extends BaseUserActivity {
    /** The appeal page, on the app's server, for a user whose old phone gets no code. */
    public static final String APPEAL_URL = "/user/appeal";

    public static Intent createIntent(Context context) {
        return new Intent(context, ModifyPhoneIndexActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_modify_phone_index);
        setTitleText(R.string.passport_modify_phone);
        findViewById(R.id.modify_phone).setOnClickListener(v -> startActivity(CheckIdentityActivity.createIntent(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveUserInfo user = ServiceLocator.getService(UserInfoService.class).getUserInfo();
        ((TextView) findViewById(R.id.phone_on_record)).setText(getString(R.string.passport_phone_on_record, user == null ? "" : user.phone));
    }
}
