package com.baidu.homework.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Holds the application context for code that has none at hand, with the version and the device
 * id (made once and kept in preferences).
 */
public class AppContextHolder {
    private static Application application;

    static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    private static PackageInfo packageInfo() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static synchronized String getCuid() {
        SharedPreferences sp = application.getSharedPreferences("device", Context.MODE_PRIVATE);
        String cuid = sp.getString("cuid", null);
        if (cuid == null) {
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString("cuid", cuid).apply();
        }
        return cuid;
    }

    public static String getDeviceId() {
        return getCuid();
    }
}
