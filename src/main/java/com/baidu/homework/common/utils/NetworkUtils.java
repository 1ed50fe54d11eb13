/*
 * Answers network availability by delegating to NetUtils, and reads the mobile operator code from
 * the telephony service.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.baidu.homework.base.AppContextHolder;

public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        return NetUtils.isNetworkConnected();
    }

    /** The mobile network's operator code (MCC+MNC), or "" if there is none. */
    public static String getNetworkOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a null operator both end up as "".
            String operator = tm == null ? null : tm.getNetworkOperator();
            return operator == null ? "" : operator;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
