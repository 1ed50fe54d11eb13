/*
 * Builds a POST to /activity/share/success carrying the shared link as its one parameter,
 * shareUrl; the answer maps to this empty class.
 */
package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server that a link was shared.
 */
public class ActivityShareSuccess implements Serializable {
    public static class Input extends InputBase {
        public String shareUrl;

        /**
         * Private, so callers build it through buildInput.
         */
        private Input(String shareUrl) {
            __aClass = ActivityShareSuccess.class;
            __url = "/activity/share/success";
            __method = Request.Method.POST;
            this.shareUrl = shareUrl;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            // A null shareUrl still goes into the map, as a null value.
            map.put("shareUrl", shareUrl);
            return map;
        }

        public static Input buildInput(String shareUrl) {
            return new Input(shareUrl);
        }
    }
}
