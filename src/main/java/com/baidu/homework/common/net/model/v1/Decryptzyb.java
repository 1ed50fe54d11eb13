/*
 * Fetches the shared sign-in's cached account with a GET to /session/union/cache that takes no
 * parameters.
 */
package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The account cached by the shared sign-in of the maker's apps: null userList when there is none.
 */
public class Decryptzyb implements Serializable {
    /**
     * Has no default, unlike the other fields here, so a new instance starts with null.
     */
    public UserList userList;

    /**
     * Each field defaults to an empty string, not null.
     */
    public static class UserList implements Serializable {
        public String uname = "";
        public String appId = "";
        public String phone = "";
        public String logo = "";
        public String showTitle = "";
    }

    public static class Input extends InputBase {
        private Input() {
            __aClass = Decryptzyb.class;
            __url = "/session/union/cache";
            __method = Request.Method.GET;
        }

        @Override
        public Map<String, Object> getParams() {
            // Returns a new empty map on each call, since the request takes no parameters.
            return new HashMap<>();
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
