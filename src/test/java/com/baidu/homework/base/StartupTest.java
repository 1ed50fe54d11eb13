/*
 * Checks that the application's delayed startup tasks have not run after 500 ms of main-looper
 * time but have all run after a further 6 s. It then verifies each task's visible effect and the
 * order read from the dispatcher's log. The server supplies the OAID certificate through its
 * config, and the test polls until OAID initialisation reports done before reading it.
 */
package com.baidu.homework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.common.utils.AppPreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.uba.UBAService;
import com.dradenor.oaid.impl.OaidInitializerImpl;
import com.baidu.homework.uba.api.IUBAService;
import com.syronix.spi.core.ServiceLocator;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void applicationRunsStartupTasksInPriorityOrder() throws Exception {
        server.putConfig("OaidCert_magicbook", "CERT");
        // The Robolectric application must be the BaseApplication that the static accessor
        // returns.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, BaseApplication.getApplication());

        // Nothing has run before its delay.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The stored version code is still 0 while the delay has not elapsed.
        assertEquals(0, AppPreferenceUtils.getInt(IndexPreference.KEY_CURRENT_VERSION_CODE));

        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The test polls for OAID setup to report done rather than relying on looper idling alone.
        ServerRule.waitFor(OaidInitializerImpl::isMSAInit);
        assertEquals("CERT", LivePreferenceUtils.getString(LiveCommonPreference.KEY_OAID_CERT_PEM));
        assertTrue(OaidInitializerImpl.isMSAInit());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("zyb_subscribe"));
        assertNotNull(manager.getNotificationChannel("zybzbk_subscribe"));
        assertEquals(100, AppPreferenceUtils.getInt(IndexPreference.KEY_CURRENT_VERSION_CODE));
        assertTrue(AppPreferenceUtils.getLong(IndexPreference.KEY_SETUP_DATE) > 0);
        assertTrue(QbSdk.isForcedSysWebView());
        assertTrue(((UBAService) ServiceLocator.get(IUBAService.class)).isUploading());

        List<String> order = new ArrayList<>();
        // Only log lines that begin with run and a space name a started task; substring(4) keeps
        // the name after them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DispatcherLog")) {
            if (item.msg.startsWith("run ")) {
                order.add(item.msg.substring(4));
            }
        }
        // The expected list fixes the exact sequence in which the dispatcher ran its tasks.
        assertEquals(List.of("CrashAnalysisTask", "OaidTask", "QbSdkInitDelayTask", "AbiStatTask",
                "NotifactionInitTask", "UBAUploadStartDelayTask", ""), order);
    }
}
