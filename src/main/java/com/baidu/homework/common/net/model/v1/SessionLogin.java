package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with a phone number and its code; the answer is the session token.
 */
public class SessionLogin implements Serializable {
    public String token = "";

    public static class Input extends InputBase {
        public String phone;
        public String code;

        private Input(String phone, String code) {
            __aClass = SessionLogin.class;
            __url = "/session/login";
            __method = 1;
            this.phone = phone;
            this.code = code;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("code", code);
            return map;
        }

        public static Input buildInput(String phone, String code) {
            return new Input(phone, code);
        }
    }
}
