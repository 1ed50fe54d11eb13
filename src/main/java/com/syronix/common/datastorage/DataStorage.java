/*
 * Stores booleans and strings in the app's private preferences file named data_storage, and gives
 * a separate MMKV store over files/mmkv/sp.
 */
package com.syronix.common.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;
import com.tencent.mmkv.MMKV;

import java.io.File;

/**
 * Key-value storage under string keys, kept in the app's preferences.
 */
public class DataStorage {
    /**
     * Fetched through the application context on each call; Android returns the same preferences
     * object for the same name.
     */
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("data_storage", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, and the value is readable at once.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, not null.
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The store of settings. */
    public static MMKV getMmkv() {
        // A new MMKV object is built on each call over the same folder.
        return new MMKV(new File(AppContextHolder.getContext().getFilesDir(), "mmkv/sp"));
    }
}
