/*
 * Stores and reads typed values in private shared-preferences files chosen by the key's enum type.
 * Every write goes through an editor with apply, so it is queued to disk asynchronously and
 * returns at once. The put methods are aliases of the set methods, and objects are kept as Gson
 * JSON in the string slot.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;
import com.google.gson.Gson;

/**
 * Preferences keyed by enum constants: each enum class is one preferences file, each constant one
 * key. A missing value reads as false, 0 or null.
 */
public class PreferenceUtils {
    protected static SharedPreferences prefs(Enum<?> key) {
        // getDeclaringClass keeps constants that have bodies in their enum's file. The fully
        // qualified enum name is the file name, so a constant of enum p.CommonPreference lands in
        // the file p.CommonPreference.
        return AppContextHolder.getContext().getSharedPreferences(key.getDeclaringClass().getName(), Context.MODE_PRIVATE);
    }

    public static boolean contains(Enum<?> key) {
        return prefs(key).contains(key.name());
    }

    public static void remove(Enum<?> key) {
        prefs(key).edit().remove(key.name()).apply();
    }

    public static boolean getBoolean(Enum<?> key) {
        return prefs(key).getBoolean(key.name(), false);
    }

    public static void setBoolean(Enum<?> key, boolean value) {
        // apply updates memory first, so a read in the same process right afterwards already sees
        // the new value.
        prefs(key).edit().putBoolean(key.name(), value).apply();
    }

    public static void putBoolean(Enum<?> key, boolean value) {
        setBoolean(key, value);
    }

    public static int getInt(Enum<?> key) {
        // Reading a key that was stored under another type throws ClassCastException.
        return prefs(key).getInt(key.name(), 0);
    }

    public static void setInt(Enum<?> key, int value) {
        prefs(key).edit().putInt(key.name(), value).apply();
    }

    public static long getLong(Enum<?> key) {
        return prefs(key).getLong(key.name(), 0L);
    }

    public static void setLong(Enum<?> key, long value) {
        prefs(key).edit().putLong(key.name(), value).apply();
    }

    public static void putInt(Enum<?> key, int value) {
        setInt(key, value);
    }

    /** Keeps the object as JSON; null removes it. */
    public static void putObject(Enum<?> key, Object value) {
        // Null goes to setString, where putString with null removes the key, so getObject then
        // returns null.
        setString(key, value == null ? null : new Gson().toJson(value));
    }

    public static <T> T getObject(Enum<?> key, Class<T> type) {
        String json = getString(key);
        // Only a Class is passed, so generic element types such as a List's items cannot be
        // restored this way.
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public static String getString(Enum<?> key) {
        return prefs(key).getString(key.name(), null);
    }

    public static void setString(Enum<?> key, String value) {
        prefs(key).edit().putString(key.name(), value).apply();
    }

    public static void putString(Enum<?> key, String value) {
        setString(key, value);
    }
}
