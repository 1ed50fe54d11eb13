package com.baidu.homework.livecommon.net;

import android.content.Context;

import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * The same door as LiveNet, under the name some callers use.
 */
public class LiveNetHelper {
    public static <T> void request(Context context, InputBase input, NetCallbacks.ResponseListener<T> listener,
                                   NetCallbacks.ErrorListener errorListener) {
        LiveNet.request(context, input, listener, errorListener);
    }
}
