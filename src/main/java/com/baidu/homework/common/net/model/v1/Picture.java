package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A picture uploaded to the server (the file goes in the request's "image" part): its id and
 * address.
 */
public class Picture implements Serializable {
    public String pid = "";
    public String url = "";

    public static class Input extends InputBase {
        private Input() {
            __aClass = Picture.class;
            __url = "/discovery/na/common/uploadpic";
            __method = Request.Method.POST;
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<>();
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
