/*
 * Requests one server switch by its enum name using the app context. On success it stores the
 * returned value under that name in the switch_config shared preferences.
 */
package com.baidu.homework.livecommon.config;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.model.v1.AppConfig;
import com.baidu.homework.livecommon.config.item.SwitchKeyType;

/**
 * Server switches: refresh fetches one from the server's config and keeps it.
 */
public class SwitchConfigManager {
    public static void refresh(SwitchKeyType key) {
        Context context = AppContextHolder.getContext();
        NetCallbacks.request(context, AppConfig.Input.buildInput(key.name()), new NetCallbacks.ResponseListener<AppConfig>() {
            @Override
            public void onResponse(AppConfig response) {
                // apply writes in the background. With no error listener, a failed request writes
                // nothing and the old value stays.
                context.getSharedPreferences("switch_config", Context.MODE_PRIVATE).edit().putString(key.name(), response.val).apply();
            }
        }, null);
    }
}
