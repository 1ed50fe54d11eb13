package com.syronix.util;

import android.text.TextUtils;

import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.config.UrlConfigService;

/**
 * Makes a page address loadable: a path on the app's server gets the server's address.
 */
public class UrlHelper {
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        url = url.trim();
        return url.startsWith("/") ? ServiceLocator.get(UrlConfigService.class).getUrl(url) : url;
    }
}
