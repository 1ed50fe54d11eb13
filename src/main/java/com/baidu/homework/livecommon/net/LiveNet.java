package com.baidu.homework.livecommon.net;

import android.content.Context;

import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * The live module's door to the server: hands on to NetCallbacks.
 */
public class LiveNet {
    public static <T> void request(Context context, InputBase input, NetCallbacks.ResponseListener<T> listener,
                                   NetCallbacks.ErrorListener errorListener) {
        NetCallbacks.request(context, input, listener, errorListener);
    }
}
