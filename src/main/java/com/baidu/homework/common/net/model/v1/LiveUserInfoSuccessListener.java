package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.NetCallbacks;

/**
 * Hears the user info: the untyped answer is handed to onResponse(LiveUserInfo).
 */
public abstract class LiveUserInfoSuccessListener extends NetCallbacks.ResponseListener<Object> {
    @Override
    public void onResponse(Object response) {
        onResponse((LiveUserInfo) response);
    }

    public void onResponse(LiveUserInfo response) {
    }
}
