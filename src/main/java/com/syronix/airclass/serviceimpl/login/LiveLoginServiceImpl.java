/*
 * One object serves four service interfaces over shared state. request fetches the union-login
 * config and fills two volatile flags, so reads from any thread see the latest value. The Jiguang
 * skip flag lives only in memory, while account, uid and phone persist in the private "live_login"
 * preferences.
 */
package com.syronix.airclass.serviceimpl.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences;
import com.baidu.homework.activity.user.livecommon.service.LiveLoginService;
import com.baidu.homework.activity.user.livecommon.service.TrafficStateService;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AppConfig;
import com.syronix.spi.core.ServiceLocator;
import com.syronix.spi.service.phone.PhoneService;
import com.syronix.spi.service.traffic.TrafficService;

/**
 * The login module's state: the small-traffic switch of the union login (the server's config
 * "unionLogin", "1" for on), the auto-login switch, and the account last signed in with.
 */
public class LiveLoginServiceImpl implements LiveLoginService, TrafficService, TrafficStateService, PhoneService {
    /**
     * Turns true only after a successful config reply; a failed request leaves it false, so
     * callers can tell no answer from a switch that is off.
     */
    private volatile boolean callbackReceived;
    private volatile boolean unionLoginEnabled;
    private volatile boolean skipJiguang;

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("live_login", Context.MODE_PRIVATE);
    }

    @Override
    public void request(ResultCallback callback) {
        NetCallbacks.request(AppContextHolder.getContext(), AppConfig.Input.buildInput("unionLogin"),
                new NetCallbacks.ResponseListener<AppConfig>() {
                    @Override
                    public void onResponse(AppConfig response) {
                        // Any value other than exactly "1", including null, leaves union login
                        // off.
                        unionLoginEnabled = "1".equals(response.val);
                        // Written after the switch, so a reader that sees callbackReceived true
                        // also sees the new switch value.
                        callbackReceived = true;
                        callback.callback(true);
                    }
                }, new NetCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // On error both flags keep their earlier values, so a previous successful
                        // answer still stands.
                        callback.callback(false);
                    }
                });
    }

    @Override
    public boolean isCallbackReceived() {
        return callbackReceived;
    }

    @Override
    public boolean isUnionLoginEnabled() {
        return unionLoginEnabled;
    }

    /** The server's "silenceLogin" gray switch turns silent login on. */
    @Override
    public boolean isAutoLoginDisabled() {
        // Inverts the user preference, read fresh from ServiceLocator on each call.
        return !ServiceLocator.get(ILiveUserPreferences.class).isAutoLoginEnabled();
    }

    @Override
    public boolean shouldSkipJiguang() {
        // Held in memory only, so it is false again after a process restart.
        return skipJiguang;
    }

    @Override
    public void setSkipJiguang(boolean skip) {
        skipJiguang = skip;
    }

    @Override
    public void setLoginAccount(String account) {
        // apply writes to disk asynchronously, but the value is visible in the preferences object
        // at once.
        prefs().edit().putString("account", account).apply();
    }

    @Override
    public void setUid(String uid) {
        prefs().edit().putString("uid", uid).apply();
    }

    @Override
    public void savePhone(String phone) {
        prefs().edit().putString("phone", phone).apply();
    }
}
