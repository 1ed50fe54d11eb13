// Stand-in for the Tencent X5 web core SDK (outside code, not served). There is no X5 core here:
// it keeps the forced-system-WebView switch and reports that the X5 view could not be set up.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    private static boolean forcedSysWebView;
    private static TbsListener tbsListener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean success);
    }

    public static void forceSysWebView() {
        forcedSysWebView = true;
    }

    public static void unForceSysWebView() {
        forcedSysWebView = false;
    }

    public static boolean isForcedSysWebView() {
        return forcedSysWebView;
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
