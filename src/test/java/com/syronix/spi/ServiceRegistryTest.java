package com.syronix.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.homework.activity.user.livecommon.bridge.IActivityStackProvider;
import com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences;
import com.baidu.homework.common.login.LoginUtils;
import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.config.UrlConfigService;
import com.syronix.spi.service.url.UrlParamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {
    @Test
    public void servicesOfTheTreeAreFoundAndWork() {
        System.setProperty("app.host", "http://127.0.0.1:4321");
        assertEquals("http://127.0.0.1:4321", ServiceLocator.getService(UrlConfigService.class).getBaseUrl());
        assertEquals("http://127.0.0.1:4321/a", com.syronix.spi.core.ServiceLocator.get(UrlConfigService.class).getUrl("/a"));

        UrlParamService params = ServiceLocator.get(UrlParamService.class);
        assertEquals("http://h/p?x=1", params.appendCommonParams("http://h/p?x=1"));
        String appended = params.appendCommonParams("http://h/p?impneed=1");
        assertTrue(appended, appended.startsWith("http://h/p?impneed=1&devicebrand="));
        assertTrue(appended, appended.contains("&pkgname=com.syronix.airclass&"));
        assertTrue(appended, appended.endsWith("&gps_city=0"));

        // The user-centre library's bridges: the open screens, and the session it signed in.
        Activity screen = Robolectric.setupActivity(Activity.class);
        assertTrue(ServiceLocator.get(IActivityStackProvider.class).getActivities().contains(screen));
        ServiceLocator.get(ILiveUserPreferences.class).setUserToken("token-1");
        assertTrue(LoginUtils.getInstance().isLoggedIn());
    }
}
