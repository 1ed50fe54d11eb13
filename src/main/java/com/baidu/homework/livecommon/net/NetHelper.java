package com.baidu.homework.livecommon.net;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * A door to the net layer: hands the request on to NetCallbacks.
 */
public class NetHelper {
    public static <T> Request<?> request(Context context, InputBase input, NetCallbacks.ResponseListener<T> listener, NetCallbacks.ErrorListener errorListener) {
        return NetCallbacks.request(context, input, listener, errorListener);
    }
}
