package com.baidu.homework.livecommon.util;

import android.content.Context;

import com.baidu.homework.routernative.NativeRouter;

/**
 * The app's page in the phone's app store.
 */
public class AppUtils {
    public static void openAppStore(Context context, String packageName) {
        NativeRouter.open(context, "market://details?id=" + packageName);
    }
}
