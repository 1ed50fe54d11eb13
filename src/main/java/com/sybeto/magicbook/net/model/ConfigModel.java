/*
 * Describes a GET request with no parameters for the user's configuration, and the reply carrying
 * a share QR-code URL. buildInput is the only entry point, and __forceMethod is set alongside the
 * GET method.
 */
package com.sybeto.magicbook.net.model;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConfigModel implements Serializable {

    public String shareQrUrl; // 分享二维码url

    public static class Input extends InputBase {
        private Input() {
            __aClass = ConfigModel.class;
            __url = "/picbook/user/conf";
            __method = Request.Method.GET;
            __forceMethod = true;
        }

        @Override
        public Map<String, Object> getParams() {
            final Map<String, Object> map = new HashMap<String, Object>();
            // A new empty map on each call, so the request has no parameters and no map is shared
            // between requests.
            return map;
        }

        @Override
        public String toString() {
            return LiveConfig.getHost() + "/picbook/user/conf?";
        }

        /**
         * 内部构造器
         */
        public static Input buildInput() {
            return new Input();
        }

    }
}
