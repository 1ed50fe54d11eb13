/*
 * Startup task that, in onFinish, registers the message and download notification channels,
 * initialises LiveInitHelper, and records the version-code history and first-launch time in app
 * preferences.
 */
package com.baidu.homework.startup;

import android.util.Log;

import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.AppPreferenceUtils;
import com.baidu.homework.common.utils.NotificationChannelUtils;
import com.homework.launchmanager.task.PriorityTask;
import com.syronix.airclass.live.init.LiveInitHelper;

public class NotifactionInitTask extends PriorityTask {
    public NotifactionInitTask() {
        super(3000);
        setTag("NotifactionInitTask");
    }

    @Override
    public void onFinish() {
        Log.v("DispatcherLog", "NotifactionInitTask run start");
        initNotification();
        Log.v("DispatcherLog", "NotifactionInitTask run end");
    }

    /**
     * 消息通知渠道注册
     */
    private void initNotification() {
        NotificationChannelUtils.createMessageChannel("zyb_subscribe", "消息通知");
        NotificationChannelUtils.createDownloadChannel("zybzbk_subscribe", "下载通知");

        LiveInitHelper.init(BaseApplication.getApplication(), "1");

        // Reading the stored code before overwriting it lets an upgrade keep the previous value:
        // stored 100 with app 101 writes last=100 then current=101, while an unchanged version
        // leaves last untouched.
        int cVersionCode = AppPreferenceUtils.getInt(IndexPreference.KEY_CURRENT_VERSION_CODE);

        if (cVersionCode != BaseApplication.getVersionCode()) {
            AppPreferenceUtils.setInt(IndexPreference.KEY_LAST_VERSION_CODE, cVersionCode);
        }
        AppPreferenceUtils.setInt(IndexPreference.KEY_CURRENT_VERSION_CODE, BaseApplication.getVersionCode());

        //记录app初次安装时间,只记录一次
        if (AppPreferenceUtils.getLong(IndexPreference.KEY_SETUP_DATE) == 0) {
            AppPreferenceUtils.setLong(IndexPreference.KEY_SETUP_DATE, System.currentTimeMillis());
        }
    }
}
