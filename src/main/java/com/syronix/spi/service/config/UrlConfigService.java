/*
 * The server's base address, and getUrl, which UrlHelper uses on leading-slash paths.
 */
package com.syronix.spi.service.config;

public interface UrlConfigService {
    String getBaseUrl();

    String getUrl(String input);
}
