/*
 * Offers two ways to ask for a session token, both POSTs whose answer is read into this class.
 * Input sends a phone number and its code to /session/login. UnionInput sends phone, uname and
 * appId to /session/union/login. Both keep their values in public fields and build a new map from
 * them on each getParams call, so the map reflects the fields as they are at that moment.
 */
package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with a phone number and its code, or with the shared sign-in's cached account; the
 * answer is the session token.
 */
public class SessionLogin implements Serializable {
    /**
     * Empty in a new instance rather than null.
     */
    public String token = "";

    public static class Input extends InputBase {
        public String phone;
        public String code;

        private Input(String phone, String code) {
            __aClass = SessionLogin.class;
            __url = "/session/login";
            __method = Request.Method.POST;
            this.phone = phone;
            this.code = code;
        }

        @Override
        public Map<String, Object> getParams() {
            // Null phone or code values still go into the map as null entries.
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("code", code);
            return map;
        }

        public static Input buildInput(String phone, String code) {
            return new Input(phone, code);
        }
    }

    /** Trades the shared sign-in's cached account for a session of this app. */
    public static class UnionInput extends InputBase {
        public String phone;
        public String uname;
        public String appId;

        /**
         * Sets the same __aClass as Input; only the path and the fields differ.
         */
        private UnionInput(String phone, String uname, String appId) {
            __aClass = SessionLogin.class;
            __url = "/session/union/login";
            __method = Request.Method.POST;
            this.phone = phone;
            this.uname = uname;
            this.appId = appId;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("uname", uname);
            map.put("appId", appId);
            return map;
        }

        public static UnionInput buildInput(String phone, String uname, String appId) {
            return new UnionInput(phone, uname, appId);
        }
    }
}
