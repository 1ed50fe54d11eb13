package com.syronix.airclass.live.init;

import android.app.Application;

/**
 * Sets up the live module once: the application it runs in and the app type it reports.
 */
public class LiveInitHelper {
    private static Application application;
    private static String appType;

    public static synchronized void init(Application app, String type) {
        application = app;
        appType = type;
    }

    public static boolean isInited() {
        return application != null;
    }

    public static String getAppType() {
        return appType;
    }
}
