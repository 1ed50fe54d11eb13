package com.dradenor.api.entity;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The answer of a request that only succeeds or fails (the failure comes as the error).
 */
public class CommonStatus implements Serializable {
    public static class Input extends InputBase {
        private final Map<String, Object> params = new HashMap<>();

        /** A POST to the path, with key, value, key, value, ... */
        public Input(String path, Object... keyValues) {
            __aClass = CommonStatus.class;
            __url = path;
            __method = Request.Method.POST;
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                params.put((String) keyValues[i], keyValues[i + 1]);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            return params;
        }
    }
}
