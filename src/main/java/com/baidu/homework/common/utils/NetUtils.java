/*
 * Asks the connectivity service for the active network and whether that network is connected.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.homework.base.AppContextHolder;

public class NetUtils {
    /** The active network, or null with none. */
    public static NetworkInfo getCurrentNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives null when no network is active, so callers must check before using the result.
        return manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getCurrentNetwork();
        // No active network, or one that is still connecting, counts as not connected.
        return info != null && info.isConnected();
    }
}
