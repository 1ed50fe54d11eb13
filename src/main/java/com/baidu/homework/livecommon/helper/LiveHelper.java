package com.baidu.homework.livecommon.helper;

import android.content.Context;

import com.baidu.homework.activity.user.passport.PassportManager;
import com.baidu.homework.routernative.NativeRouter;
import com.tencent.bugly.crashreport.CrashReport;

public class LiveHelper {
    public static void openUrl(Context context, String url) {
        NativeRouter.open(context, url);
    }

    /** Opens the web page at url in the app's hybrid page. */
    public static void openWebPage(Context context, String url) {
        NativeRouter.openUrl(context, url);
    }

    /** The session token the sign-in gave, kept as the session. */
    public static void setUserToken(String token) {
        PassportManager.getInstance().setToken(token);
    }

    /** The user the crash reports belong to. */
    public static void setUid(String uid) {
        CrashReport.setUserId(uid);
    }
}
