/*
 * Fetches the app settings with a GET to /course/checkappinfo that takes no parameters. The answer
 * fills baseInfo and showTipsSwitch.
 */
package com.baidu.homework.common.net.model.v1;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings from the server: photo size and quality, webp, https, tips.
 */
public class Coursecheckappinfo implements Serializable {
    /**
     * Preset so a new instance never has a null baseInfo; its ints all start at 0.
     */
    public BaseInfo baseInfo = new BaseInfo();
    public int showTipsSwitch;

    public static class BaseInfo implements Serializable {
        public int imageWidth;
        public int imageQuality;
        public int imageBlur;
        public int useWebp;
        public int httpsSwitch;
    }

    public static class Input extends InputBase {
        private Input() {
            __aClass = Coursecheckappinfo.class;
            __url = "/course/checkappinfo";
            __method = Request.Method.GET;
        }

        @Override
        public Map<String, Object> getParams() {
            // Returns a new empty map on each call, so the request carries no parameters.
            return new HashMap<>();
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
