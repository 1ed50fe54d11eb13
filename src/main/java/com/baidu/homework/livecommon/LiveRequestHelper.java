/*
 * Wraps a URL, optional params, a result class and a method number into an anonymous InputBase. It
 * sends that through NetCallbacks and relays the answer or the error to a RequestCallback.
 */
package com.baidu.homework.livecommon;

import android.app.Activity;

import com.baidu.homework.base.Config;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests a full address through the app's net layer and reads the answer's data into a class.
 */
public class LiveRequestHelper {
    public interface RequestCallback {
        void onSuccess(Object response);

        void onFailure(NetError error);
    }

    public static String getBaseUrl() {
        return Config.getBaseUrl();
    }

    /** method: 0 GET, 1 POST, as an Input's __method. */
    public static void request(Activity activity, final RequestCallback callback, String url, final Map<String, Object> params, Class<?> type, int method) {
        InputBase input = new InputBase() {
            @Override
            public Map<String, Object> getParams() {
                // A null map becomes a new empty map on each call, so the net layer always gets a
                // map.
                return params == null ? new HashMap<>() : params;
            }
        };
        // These fields tell the net layer where to send the request and which class to read the
        // data into.
        input.__url = url;
        input.__aClass = type;
        input.__method = method;
        NetCallbacks.request(activity, input, new NetCallbacks.ResponseListener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The callback must be non-null; it is first touched here, when the answer or
                // error arrives.
                callback.onSuccess(response);
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                callback.onFailure(error);
            }
        });
    }
}
