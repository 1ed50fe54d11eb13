package com.baidu.homework.base;

/**
 * The server's address: the one host setting that every host getter of the app reads. It is the
 * system property "app.host".
 */
public class Config {
    public static String getBaseUrl() {
        return System.getProperty("app.host", "http://localhost:8080");
    }

    /** A path on the server, or a full address as it is. */
    public static String getUrl(String path) {
        return path.startsWith("http://") || path.startsWith("https://") ? path : getBaseUrl() + path;
    }
}
