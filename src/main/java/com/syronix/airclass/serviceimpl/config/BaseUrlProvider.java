/*
 * Answers UrlConfigService calls by delegating to Config's static getBaseUrl and getUrl, passing
 * the input through unchanged. Each method first calls PatchProxy, and when the result reports
 * isSupported it returns that result cast to String instead.
 */
package com.syronix.airclass.serviceimpl.config;

import com.baidu.homework.base.Config;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.service.config.UrlConfigService;

public class BaseUrlProvider implements UrlConfigService {

    /**
     * Static, so every instance shares one hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getBaseUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10741, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : Config.getBaseUrl();
    }

    @Override
    public String getUrl(String input) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 10742, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : Config.getUrl(input);
    }
}
