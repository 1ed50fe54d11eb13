package com.baidu.homework.base;

public class HostConfig {
    /** The server of a product (pid); every product is on the one host setting. */
    public static String getHost(String pid) {
        return Config.getBaseUrl();
    }
}
