package com.syronix.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.config.UrlConfigService;
import com.syronix.spi.service.url.UrlParamService;

import org.junit.Test;
import org.junit.runner.RunWith;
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
    }
}
