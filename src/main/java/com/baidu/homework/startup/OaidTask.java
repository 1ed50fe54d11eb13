/*
 * Fetches an OAID certificate from remote config and then asks the OAID provider for the device
 * OAID. onFinish issues the config request; a non-null response stores the certificate in live
 * preferences and calls requestOaid, whose asynchronous result goes to handleOaidResult. A
 * supported, non-empty OAID is encrypted into ApiCore's cksg2 value and persisted, while failures
 * at any step are only logged or dropped.
 */
package com.baidu.homework.startup;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AppConfig;
import com.baidu.homework.common.utils.AppPreferenceUtils;
import com.baidu.homework.livecommon.LiveBase;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.homework.launchmanager.task.PriorityTask;
import com.syronix.common.logger.Logger;
import com.dradenor.api.ApiCore;
import com.dradenor.doraemon.utils.CommonUtils;
import com.dradenor.oaid.OaidHelper;
import com.dradenor.oaid.OaidResult;

/**
 * oaid获取任务
 */
public class OaidTask extends PriorityTask {
    public static Logger logger = new Logger("OaidTask", true);

    public OaidTask() {
        super(1000);
        setTag("OaidTask");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        AppConfig.Input certInput = AppConfig.Input.buildInput("OaidCert_magicbook");
        NetCallbacks.request(LiveBase.getContext(), certInput, new NetCallbacks.ResponseListener() {
            @Override
            public void onResponse(Object response) {
                handleConfig((AppConfig) response);
            }

            public void handleConfig(AppConfig appConfig) {
                if (appConfig != null) {
                    // The certificate is saved before requestOaid runs, so it is already in
                    // preferences when the provider request starts; a null config ends the chain
                    // here.
                    LivePreferenceUtils.setString(LiveCommonPreference.KEY_OAID_CERT_PEM, appConfig.val);
                    logger.e("Oaid获取", "证书 请求成功：" + appConfig.val);
                    requestOaid();
                }
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                logger.e("Oaid获取", "证书 请求失败", error);
            }
        });
    }

    private void requestOaid(){
        // Below Android 7.0 (API 24) no OAID request is made, leaving cksg2 and the stored OAID
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        OaidHelper.getOaidProvider().request(BaseApplication.getApplication(), oaidResult -> handleOaidResult(oaidResult));
    }

    private static void handleOaidResult(OaidResult oaidResult) {
        if (!oaidResult.isSupported()) {
            return;
        }
        String oaid = oaidResult.getOAID();
        logger.i("Oaid获取", "获取得到oaid=" + oaid);
        // Empty OAIDs are skipped, so a previously stored value is not replaced with a blank one.
        if (!TextUtils.isEmpty(oaid)) {
            String cksg2 = CommonUtils.INSTANCE.getEncryptValue(oaid);
            ApiCore.getInstance().setCksg2(cksg2);
            AppPreferenceUtils.setString(CommonPreference.KEY_MSA_OAID, oaid);
        }
    }
}
