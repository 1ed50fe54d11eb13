package com.baidu.homework.activity.live.helper;

import android.content.Context;
import android.net.NetworkInfo;

import com.baidu.homework.common.utils.NetUtils;

/**
 * The kind of network the app is on, as sent with requests.
 */
public class NetworkHelper {
    /** "wifi", "mobile", or "none". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = NetUtils.getCurrentNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The network's type number, or -1 with none. */
    public static int getNetworkId(NetworkInfo info) {
        return info == null ? -1 : info.getType();
    }
}
