package com.syronix.airclass.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.common.utils.WxShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat answers a share to (the SDK needs it at <package>.wxapi.WXEntryActivity): it
 * hands the answer to WxShareUtil and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxShareUtil.createApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WxShareUtil.createApi(this).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WxShareUtil.onResp(resp);
    }
}
