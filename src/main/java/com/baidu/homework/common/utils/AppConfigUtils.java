/*
 * Makes one network request for a single config key. The success listener stores the flag and then
 * reports 1; the error listener only reports 0 and leaves the stored flag as it was.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AppConfig;

/**
 * Fetches the server's config "show_update_dialog" ("1" = check for updates on the home screen)
 * into APP_SHOW_UPDATE_DIALOG. The callback hears 1 when fetched, 0 when not.
 */
public class AppConfigUtils {
    public static void fetch(Activity activity, ResultCallback<Integer> callback) {
        NetCallbacks.request(activity, AppConfig.Input.buildInput("show_update_dialog"), new NetCallbacks.ResponseListener<AppConfig>() {
            @Override
            public void onResponse(AppConfig response) {
                // Any value other than exactly "1", including null, stores false. The flag is
                // written before the callback runs, so the callback can already read it.
                PreferenceUtils.setBoolean(CommonPreference.APP_SHOW_UPDATE_DIALOG, "1".equals(response.val));
                callback.callback(1);
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                callback.callback(0);
            }
        });
    }
}
