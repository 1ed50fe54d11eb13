package com.dradenor.util.vendor;

import android.content.Context;

/**
 * Stand-in for the huawei app store's install-referrer service, which is not rebuilt: there is no
 * such store here, so there is no referrer.
 */
public class HuaWeiUtils {
    public static String getInstallReferrerParams(Context context) {
        return "";
    }
}
