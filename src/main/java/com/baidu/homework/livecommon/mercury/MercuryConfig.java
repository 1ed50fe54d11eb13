package com.baidu.homework.livecommon.mercury;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;

/**
 * Remote switches, as last stored; null when none was stored.
 */
public class MercuryConfig {
    public static String getValue(MercuryKeyType key) {
        return AppContextHolder.getContext().getSharedPreferences("mercury", Context.MODE_PRIVATE).getString(key.name(), null);
    }
}
