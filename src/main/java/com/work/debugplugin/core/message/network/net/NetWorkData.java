/*
 * Holds one recorded request as NetDataStore builds it, with a clock stamp taken when the object
 * is made and a colour for its row. explend is the only field that can change after construction.
 */
package com.work.debugplugin.core.message.network.net;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** One request the app made: its path, method, HTTP status, answer and params, as sent. */
public class NetWorkData {
    private final String apiName;
    private final String method;
    private final int status;
    private final String time;
    private final String response;
    private final Map<String, String> paramsMap;
    private final boolean failed;
    private boolean explend;

    public NetWorkData(String apiName, String method, int status, String response, Map<String, String> paramsMap, boolean failed) {
        this.apiName = apiName;
        this.method = method;
        this.status = status;
        // The stamp is the hour, minute and second on a 24-hour clock, with no date, for example
        // 14:05:09. Locale.US keeps the digits ASCII whatever the device language is.
        this.time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        this.response = response;
        // The map is kept as passed, so getParamsMap returns the per-request map that NetDataStore
        // filled with encoded values.
        this.paramsMap = paramsMap;
        this.failed = failed;
    }

    public String getApiName() {
        return apiName;
    }

    public String getMethod() {
        return method;
    }

    public int getStatus() {
        return status;
    }

    /** When the answer came. */
    public String getTime() {
        return time;
    }

    public String getResponse() {
        return response;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    /** Red for a request that failed. */
    public int getColor() {
        return failed ? Color.RED : Color.BLACK;
    }

    public boolean isExplend() {
        return explend;
    }

    public void setExplend(boolean explend) {
        this.explend = explend;
    }
}
