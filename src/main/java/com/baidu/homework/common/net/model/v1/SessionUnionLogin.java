package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Trades the shared sign-in's cached account for a session token of this app.
 */
public class SessionUnionLogin implements Serializable {
    public String token = "";

    public static class Input extends InputBase {
        public String phone;
        public String uname;
        public String appId;

        private Input(String phone, String uname, String appId) {
            __aClass = SessionUnionLogin.class;
            __url = "/session/union/login";
            __method = 1;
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

        public static Input buildInput(String phone, String uname, String appId) {
            return new Input(phone, uname, appId);
        }
    }
}
