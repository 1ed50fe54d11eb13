/*
 * Static accessors for device, user and location values, read from preferences, login state and
 * app config, plus helpers for the screen size and the browser user-agent string. SdkInitTask
 * extends this class so that its ad-request builder can call these accessors without
 * qualification.
 */
package com.baidu.homework.activity.init.sdkinfo;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;
import android.webkit.WebView;

import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.LiveConfig;

import java.lang.reflect.Constructor;

public class DeviceInfo {

    public static int getCityCode() {
        return PreferenceUtils.getInt(IndexPreference.KEY_LOCATION_CITY_CODE);
    }

    public static int getVersionCode() {
        return LiveConfig.getVersionCode();
    }

    public static String getLocationPoi() {
        return PreferenceUtils.getString(IndexPreference.KEY_LOCATION_POI);
    }

    public static String getLocationAddr() {
        return PreferenceUtils.getString(IndexPreference.KEY_LOCATION_ADDR);
    }

    public static String getUserId() {
        return String.valueOf(LoginUtils.getInstance().getUid());
    }

    /**
     * Always empty, so buildInput's empty check sends 0 for both coordinates.
     */
    public static String getLatitude() {
        return "";
    }

    public static String getLongitude() {
        return "";
    }

    public static int getPlatformType() {
        return 2;
    }

    /**
     * On API 17 and above getRealSize includes the system bars; older devices use getSize. Any
     * exception leaves the point at 0 by 0 instead of propagating.
     */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(point);
            } else {
                wm.getDefaultDisplay().getSize(point);
            }
        } catch (Exception ex) {
        }
        return point;
    }

    /**
     * Tries the helper's default user agent first, then the settings of a freshly built WebView.
     * If both throw, it returns the empty string.
     */
    static String getWebViewUserAgent(Context context) {
        String userAgent = "";
        try {
            userAgent = com.syronix.common.web.WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                com.syronix.common.web.WebView webView = new com.syronix.common.web.WebView(context);
                userAgent = webView.getSettings().getUserAgentString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return userAgent;
    }

    public static String getUserAgent(Context context) {
        // API 17 and above delegate to getWebViewUserAgent. Older versions reach the non-public
        // WebSettings(Context, WebView) constructor by reflection, passing a null WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getWebViewUserAgent(context);
        } else {
            try {
                Constructor<android.webkit.WebSettings> ctr = android.webkit.WebSettings.class.getDeclaredConstructor(new Class[]{Context.class, WebView.class});
                ctr.setAccessible(true);
                try {
                    return ctr.newInstance(new Object[]{context, null}).getUserAgentString();
                } finally {
                    // Accessibility is restored whether newInstance succeeds or throws.
                    ctr.setAccessible(false);
                }
            } catch (Exception e) {
                // If reflection fails, a real WebView is tried; if that also fails, control falls
                // through to the empty-string return.
                try {
                    com.syronix.common.web.WebView webView = new com.syronix.common.web.WebView(context);
                    return webView.getSettings().getUserAgentString();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            return "";
        }
    }
}
