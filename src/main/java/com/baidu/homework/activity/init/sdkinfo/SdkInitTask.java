/*
 * Builds ad-exchange request input from DeviceInfo values and sends fire-and-forget tracking pings
 * through the shared Volley request queue. The user agent is resolved once, when the class loads:
 * the cached preference value if present, otherwise a value computed from a WebView and stored for
 * later launches. Its ASCII-escaped form is fixed at the same moment. buildInput puts the raw
 * userAgent into the request, while each PingRequest sends the escaped copy as its header. Ping
 * URLs have their macros substituted before sending.
 */
package com.baidu.homework.activity.init.sdkinfo;

import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.baidu.homework.activity.init.SplashProcessor;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;
import com.baidu.homework.common.utils.CommonStringUtils;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.ScreenUtils;
import com.baidu.homework.livecommon.util.OsTypeUtil;
import com.baidu.homework.router.CommonInfoServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkInitTask extends DeviceInfo {

    private static SdkInitTask instance;

    /**
     * Public and mutable, but escapedUserAgent is computed once from its value at class load and
     * does not follow later changes.
     */
    public static String userAgent = "";

    public static final String escapedUserAgent;

    static {
        Log.v("DispatcherLog", "BaseSdkInitTask initUserAgent static start");
        // Static initializers run in textual order, so the field initializer above has already run
        // when this line executes.
        userAgent = loadUserAgent();

        escapedUserAgent = escapeUnicode(userAgent);
        Log.v("DispatcherLog", "BaseSdkInitTask initUserAgent static end");
    }

    private static String loadUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) {
            Log.v("DispatcherLog", "BaseSdkInitTask initUserAgent【1】from memory");
            return userAgent;
        }
        // A cached value avoids building a WebView on every launch. The computed value is written
        // back even when empty, so an empty result is recomputed on the next launch.
        userAgent = PreferenceUtils.getString(CommonPreference.KEY_WEB_UA);
        if (TextUtils.isEmpty(userAgent)) {
            Log.v("DispatcherLog", "BaseSdkInitTask initUserAgent【2】form webView");
            userAgent = getUserAgent(AppContextHolder.getContext());
            PreferenceUtils.putString(CommonPreference.KEY_WEB_UA, userAgent);
        } else {
            Log.v("DispatcherLog", "BaseSdkInitTask initUserAgent UA【3】from sp");
        }
        return userAgent;
    }

    /**
     * 将字符串中的Unicode字符转换为\\uxxxx的格式，避免出现中文
     */
    public static String escapeUnicode(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0, len = s.length(); i < len; i++) {
            char c = s.charAt(i);
            if (c > 0x1f && c < 0x7f) {
                b.append(c);
                continue;
            }

            b.append(String.format("\\u%04x", Integer.valueOf(c)));
        }
        return b.toString();
    }

    /**
     * Created lazily with double-checked locking; the instance holds no state and exists only to
     * call sendPing.
     */
    public static SdkInitTask getInstance() {
        if (instance == null) {
            synchronized (SdkInitTask.class) {
                if (instance == null) {
                    instance = new SdkInitTask();
                }
            }
        }
        return instance;
    }

    public static AdxAdExchange.Input createInput(String apid) {
        // One UUID serves as both the request id and the trace id.
        String requestId = UUID.randomUUID().toString();
        return buildInput(apid, requestId, requestId, false);
    }

    public static AdxAdExchange.Input buildInput(String apid, String requestId, String traceId, boolean isTest) {
        String latitude = getLatitude();
        String longitude = getLongitude();
        int cityCode = getCityCode();
        // True only on one OS type; that type's enum name is then sent as a field, and the empty
        // string otherwise.
        boolean fullScreen = OsTypeUtil.OsType.MIUI.equals(OsTypeUtil.getOsType());

        Point p = getScreenSize(AppContextHolder.getContext());

        // Arguments are positional and must match AdxAdExchange.Input.buildInput in order. Empty
        // coordinates go in as 0, isTest becomes 1 or 0, and a tablet is sent as 2 while a phone
        // is sent as 1.
        return AdxAdExchange.Input.buildInput(
                Build.BRAND,
                Build.MODEL,
                apid,
                requestId,
                getPlatformType(),
                getCityCode(),
                0,
                "",
                2,
                4,
                1,
                userAgent,
                AppContextHolder.getVersionName(),
                String.valueOf(cityCode), 0,
                NetworkUtils.getNetworkOperator(),
                CommonInfoServiceImpl.Companion.getCommonInfo(),
                p.x,
                p.y,
                AppContextHolder.getContext().getPackageName(), 0,
                TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude),
                TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude),
                Build.VERSION.RELEASE,
                AppContextHolder.getContext().getResources().getDisplayMetrics().density,
                "",
                "",
                AppContextHolder.getCuid(),
                "",
                DeviceUtils.getAndroidId(),
                "",
                0,
                0,
                0,
                traceId,
                fullScreen ? OsTypeUtil.OsType.MIUI.name() : "",
                AppContextHolder.getDeviceId(), 0,
                0,
                "",
                isTest ? 1 : 0,
                "", "", "", "",
                ScreenUtils.isTablet(AppContextHolder.getContext()) ? 2 : 1,
                "", "",
                AdIdProvider.getAdId(),
                "", getVersionCode(), "", "", Build.VERSION.SDK_INT,
                getLocationAddr(), getLocationPoi(), getUserId(), "", "", 0, 0, "", 0

        );
    }

    /**
     * Arguments after the list are placeholder/value pairs applied in order to every URL. An odd
     * trailing element is ignored, and pairs with an empty key or a null value are skipped. For
     * example, ("__DELIVER_TIME__", "800") turns "d=__DELIVER_TIME__" into "d=800". A null list
     * sends nothing.
     */
    public static void replaceAndPing(List<String> urlList, String... replaceArr) {
        if (urlList != null) {
            for (String url : urlList) {
                if (replaceArr != null) {
                    int idx = 0;
                    // The idx + 1 < length check keeps the value read inside the array.
                    while (idx + 1 < replaceArr.length) {
                        if (!TextUtils.isEmpty(replaceArr[idx]) && replaceArr[idx + 1] != null) {
                            url = url.replace(replaceArr[idx], replaceArr[idx + 1]);
                        }
                        idx += 2;
                    }
                }
                getInstance().sendPing(url);
            }
        }
    }

    /**
     * Sends each URL unchanged; a null list is a no-op.
     */
    public static void ping(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                getInstance().sendPing(url);
            }
        }
    }

    public void sendPing(String url) {
        SplashProcessor.LOG.e("SplashProcessor", "sendPing, url:" + url);
        // Blank URLs are skipped. The null listeners mean that both the response and any error are
        // discarded.
        if (!CommonStringUtils.isBlank(url)) {
            PingRequest request = new PingRequest(url, null, null);
            // Volley retry policy: a 10 s first timeout, up to 3 retries, with each retry's
            // timeout growing by twice its previous value.
            request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 3, 2));
            NetCallbacks.getRequestQueue().add(request);
        }
    }

    public static class PingRequest extends StringRequest {

        public PingRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(url, listener, errorListener);
            a(false);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A fresh map on each call, so the user agent is the only header this request adds.
            Map<String, String> headers = new HashMap<String, String>();
            // Pings send escapedUserAgent: a header value must be ASCII.
            headers.put("User-Agent", SdkInitTask.escapedUserAgent);
            return headers;
        }

        @Override
        public void deliverResponse(String response) {
            super.deliverResponse(response);
        }
    }
}
