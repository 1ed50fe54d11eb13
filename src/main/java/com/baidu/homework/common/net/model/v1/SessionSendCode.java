/*
 * POSTs one phone number to /session/sendcode. The answer is read into code, which is empty in a
 * new instance.
 */
package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for a sign-in code for a phone number.
 */
public class SessionSendCode implements Serializable {
    public String code = "";

    public static class Input extends InputBase {
        public String phone;

        private Input(String phone) {
            __aClass = SessionSendCode.class;
            __url = "/session/sendcode";
            __method = Request.Method.POST;
            this.phone = phone;
        }

        @Override
        public Map<String, Object> getParams() {
            // Built new on each call from the current phone field, so a null phone goes in as a
            // null value.
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            return map;
        }

        public static Input buildInput(String phone) {
            return new Input(phone);
        }
    }
}
