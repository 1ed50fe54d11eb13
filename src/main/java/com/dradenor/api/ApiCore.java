package com.dradenor.api;

import android.content.Context;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetCallbacks;
import com.dradenor.api.entity.CommonStatus;

/**
 * Values the API layer keeps for the session (cksg2 is the encrypted device id, OAID), and the
 * passport requests of the phone on record.
 */
public class ApiCore {
    private static final ApiCore INSTANCE = new ApiCore();
    private volatile String cksg2;

    public static ApiCore getInstance() {
        return INSTANCE;
    }

    public void setCksg2(String cksg2) {
        this.cksg2 = cksg2;
    }

    /** Sends an SMS code to the phone; type says what it is for. */
    public void sendPhoneToken(Context context, String phone, int type, ResultCallback callback, NetCallbacks.ErrorListener errorListener) {
        request(context, new CommonStatus.Input("/session/sendcode", "phone", phone, "type", type), callback, errorListener);
    }

    /** Checks the SMS code sent to the signed-in user's phone. */
    public void userPhoneCheck(Context context, String code, ResultCallback callback, NetCallbacks.ErrorListener errorListener) {
        request(context, new CommonStatus.Input("/session/phone/check", "code", code), callback, errorListener);
    }

    private static void request(Context context, CommonStatus.Input input, ResultCallback callback, NetCallbacks.ErrorListener errorListener) {
        NetCallbacks.request(context, input, new NetCallbacks.ResponseListener<CommonStatus>() {
            @Override
            public void onResponse(CommonStatus response) {
                callback.callback(response);
            }
        }, errorListener);
    }
}
