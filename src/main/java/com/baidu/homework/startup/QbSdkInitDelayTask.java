/*
 * Configures the Tencent X5 WebView core at startup. Preference switches and the API level decide
 * between forcing the system WebView and allowing X5; when X5 is allowed, a download listener and
 * a pre-init callback are registered and initX5Environment is started. Every callback only writes
 * to the Qbsdk logger through logMessage.
 */
package com.baidu.homework.startup;

import android.os.Build;
import android.util.Log;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.homework.launchmanager.task.PriorityTask;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.syronix.common.logger.Logger;
import com.dradenor.communication.core.YKPocess;

public class QbSdkInitDelayTask extends PriorityTask {
    public static Logger logger = new Logger("Qbsdk", true);
    private static int delayMillis = 1000;

    static {
        if (YKPocess.isLiveProcess()) {
            delayMillis = 0;
        }
    }

    public QbSdkInitDelayTask() {
        super(delayMillis);
        setTag("QbSdkInitDelayTask");
    }

    @Override
    public void onFinish() {
        Log.v("DispatcherLog", "QbSdkInitDelayTask run start");
        initX5Core();
        Log.v("DispatcherLog", "QbSdkInitDelayTask run end");
    }

    public static void logMessage(String msg){
        logger.e("Qbsdk", msg);
    }

    /**
     * 开关关闭或系统版本低于21时强制使用系统WebView
     */
    private void initX5Core() {
        boolean open = LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_USE_X5_CORE_WEB);
        // Both the X5 web switch and the X5 core preference must be true to continue; either one
        // false means the system WebView.
        if (LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_USE_X5_WEB_SWITCH)== false || open == false) {
            QbSdk.forceSysWebView();
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            QbSdk.forceSysWebView();
            return;
        }

        // Undoes a forceSysWebView call, so the X5 path is enabled once both checks pass.
        QbSdk.unForceSysWebView();

        // 下面是设置TBS下载监听
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int tbsCoreVersion) {
                logMessage("onDownloadFinish -->下载X5内核完成：" + tbsCoreVersion);
            }

            @Override
            public void onInstallFinish(int tbsCoreVersion) {
                logMessage("onInstallFinish -->安装X5内核进度： " + tbsCoreVersion);
            }

            @Override
            public void onDownloadProgress(int tbsCoreVersion) {
                logMessage("onDownloadProgress -->下载X5内核进度： " + tbsCoreVersion);
            }
        });
        //设置监听
        final QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean success) {
                logMessage("onViewInitFinished x5内核 初始化:" + success);
            }

            @Override
            public void onCoreInitFinished() {
                logMessage( "onCoreInitFinished");
            }
        };
        // The listener and callback are set first, so download and init events from this call
        // reach the log.
        QbSdk.initX5Environment(BaseApplication.getApplication(), callback);
    }
}
