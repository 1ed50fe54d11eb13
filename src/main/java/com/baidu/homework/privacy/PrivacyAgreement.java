/*
 * Keeps the agreement flag in the private preferences file "privacy". isAgreed reads false until
 * setAgreed has stored a value.
 */
package com.baidu.homework.privacy;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;

/**
 * Whether the user agreed to the privacy policy.
 */
public class PrivacyAgreement {
    private static final String PREFS = "privacy", KEY_AGREED = "agreed";

    public static void setAgreed(boolean agreed) {
        // apply writes to disk in the background, but a later isAgreed sees the new value at once.
        AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).apply();
    }

    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }
}
