package com.syronix.down.control.config;

/**
 * Download switches: retries are on, multi-CDN is off.
 */
public class DownloadConfig {
    private static final DownloadConfig INSTANCE = new DownloadConfig();

    public static DownloadConfig getInstance() {
        return INSTANCE;
    }

    public boolean isCdnEnabled() {
        return false;
    }

    public boolean isRetryEnabled() {
        return true;
    }
}
