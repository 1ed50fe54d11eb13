package com.baidu.homework.zybloginunion;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Decryptzyb;
import com.baidu.homework.common.net.model.v1.SessionLogin;

/**
 * Stand-in for the shared sign-in across the maker's apps, a sign-in service that is not rebuilt:
 * the account it has cached is the one the server holds for this install, and the server trades
 * it for a token. There are no other apps to hand this app's session to, so it keeps nothing.
 */
public class LoginUnionUtils {
    public static void doUpdateLoginData(Context context, String sessionToken, long userId) {
    }

    public static void unLoginClearUnion() {
    }

    /** The cached account, or null with none or when the server cannot be reached. */
    public static void doCheckCacheAndShowDialog(Activity activity, ResultCallback<Decryptzyb> callback) {
        NetCallbacks.request(activity, Decryptzyb.Input.buildInput(), new NetCallbacks.ResponseListener<Decryptzyb>() {
            @Override
            public void onResponse(Decryptzyb response) {
                callback.callback(response);
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                callback.callback(null);
            }
        });
    }

    /** The token for the cached account, or "" when the server refuses it. */
    public static void doLoginByCache(Activity activity, Decryptzyb decryptzyb, ResultCallback<String> callback) {
        Decryptzyb.UserList user = decryptzyb.userList;
        NetCallbacks.request(activity, SessionLogin.UnionInput.buildInput(user.phone, user.uname, user.appId),
                new NetCallbacks.ResponseListener<SessionLogin>() {
                    @Override
                    public void onResponse(SessionLogin response) {
                        callback.callback(response.token == null ? "" : response.token);
                    }
                }, new NetCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        callback.callback("");
                    }
                });
    }
}
