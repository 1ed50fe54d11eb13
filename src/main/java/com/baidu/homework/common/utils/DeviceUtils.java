/*
 * Reads the device's Android ID from the secure settings through the application context.
 */
package com.baidu.homework.common.utils;

import android.provider.Settings;

import com.baidu.homework.base.AppContextHolder;

public class DeviceUtils {
    public static String getAndroidId() {
        String id = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ID becomes "", so callers never receive null.
        return id == null ? "" : id;
    }
}
