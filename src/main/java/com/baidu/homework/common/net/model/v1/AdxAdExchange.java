/*
 * Asks the ad exchange for the ads of one slot with a GET to /adx/exchange, and holds the answer
 * as a list of items. buildInput takes sixty-three arguments and hands them to the private
 * constructor as alternating name and value pairs. The constructor copies each pair into one map,
 * and getParams returns that map.
 */
package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad exchange: the ads of one slot (adposition), the first of them shown. The request carries
 * the device and user facts that SdkInitTask gathers; the arguments it passes as bare literals keep
 * the names of their positions (p7 is the seventh).
 */
public class AdxAdExchange implements Serializable {
    /**
     * A new instance has an empty list, not null.
     */
    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements Serializable {
        /** The image shown, and the page a tap opens. */
        public String img = "";
        public String adurl = "";
        public String thirdadurl = "";
        /** Pings: on delivery, on display, on a tap. */
        public List<String> rdposturl;
        public List<String> creativedisplayurl;
        public List<String> thirdclickurl;
        /** Whether the ad may open another app by its scheme. */
        public int handlescheme;
    }

    public static class Input extends InputBase {
        /**
         * A LinkedHashMap keeps insertion order, so the parameters come out in the order
         * buildInput lists them.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();

        /**
         * Reads the array two at a time: even indexes are keys cast to String, odd indexes are
         * their values. An odd length throws ArrayIndexOutOfBoundsException at the last key, and a
         * non-String key throws ClassCastException. A repeated key keeps its first position but
         * takes the later value.
         */
        private Input(Object... keysAndValues) {
            __aClass = AdxAdExchange.class;
            __url = "/adx/exchange";
            __method = Request.Method.GET;
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            // Returns the live map and not a copy, so a caller that changes it changes this
            // input's parameters.
            return params;
        }

        /**
         * Each argument goes in under its own parameter name, and primitives are boxed: a latitude
         * of 39.9 is stored as a Double.
         */
        public static Input buildInput(String brand, String model, String adposition, String requestId,
                int platformType, int cityCode, int p7, String p8, int p9, int p10, int p11,
                String userAgent, String versionName, String cityCodeText, int p15, String networkOperator,
                String commonInfo, int screenWidth, int screenHeight, String packageName, int p21,
                double latitude, double longitude, String osVersion, float density, String p26, String p27,
                String cuid, String p29, String androidId, String p31, int p32, int p33, int p34,
                String traceId, String fullScreen, String deviceId, int p38, int p39, String p40, int isTest,
                String p42, String p43, String p44, String p45, int deviceType, String p47, String p48,
                String adId, String p50, int versionCode, String p52, String p53, int sdkInt,
                String locationAddr, String locationPoi, String userId, String p58, String p59, int p60,
                int p61, String p62, int p63) {
            // Keys and values must strictly alternate here. One missing entry shifts every later
            // value under the wrong name.
            return new Input("brand", brand, "model", model, "adposition", adposition,
                    "requestId", requestId, "platformType", platformType, "cityCode", cityCode, "p7", p7,
                    "p8", p8, "p9", p9, "p10", p10, "p11", p11, "userAgent", userAgent,
                    "versionName", versionName, "cityCodeText", cityCodeText, "p15", p15,
                    "networkOperator", networkOperator, "commonInfo", commonInfo, "screenWidth", screenWidth,
                    "screenHeight", screenHeight, "packageName", packageName, "p21", p21,
                    "latitude", latitude, "longitude", longitude, "osVersion", osVersion, "density", density,
                    "p26", p26, "p27", p27, "cuid", cuid, "p29", p29, "androidId", androidId, "p31", p31,
                    "p32", p32, "p33", p33, "p34", p34, "traceId", traceId, "fullScreen", fullScreen,
                    "deviceId", deviceId, "p38", p38, "p39", p39, "p40", p40, "isTest", isTest, "p42", p42,
                    "p43", p43, "p44", p44, "p45", p45, "deviceType", deviceType, "p47", p47, "p48", p48,
                    "adId", adId, "p50", p50, "versionCode", versionCode, "p52", p52, "p53", p53,
                    "sdkInt", sdkInt, "locationAddr", locationAddr, "locationPoi", locationPoi,
                    "userId", userId, "p58", p58, "p59", p59, "p60", p60, "p61", p61, "p62", p62, "p63", p63);
        }
    }
}
