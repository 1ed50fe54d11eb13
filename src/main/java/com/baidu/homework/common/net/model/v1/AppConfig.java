/*
 * Fetches one server config value with a GET to /app/config, sending the key as the only
 * parameter. The answer is read into val, which is empty in a new instance.
 */
package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One server-side config value, by key.
 */
public class AppConfig implements Serializable {
    public String val = "";

    public static class Input extends InputBase {
        public String key;

        /**
         * Private, so callers go through buildInput.
         */
        private Input(String key) {
            __aClass = AppConfig.class;
            __url = "/app/config";
            __method = Request.Method.GET;
            this.key = key;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            // A null key still goes into the map, as a null value.
            map.put("key", key);
            return map;
        }

        public static Input buildInput(String key) {
            return new Input(key);
        }
    }
}
