/*
 * Describes a POST to the upload tool path, whose reply carries an objKey string. Input has no
 * fields of its own. getParams returns an empty map on each call, and toString gives just the host
 * and the path.
 */
package com.sybeto.magicbook.net.model;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * DESC：上传
 */

public class UploadModel implements Serializable {

    public String objKey; // objKey

    public static class Input extends InputBase {

        private Input() {
            __aClass = UploadModel.class;
            __url = "/picbook/api/tool/upload";
            __method = Request.Method.POST;
        }

        @Override
        public Map<String, Object> getParams() {
            final Map<String, Object> map = new HashMap<String, Object>();

            return map;
        }

        @Override
        public String toString() {
            return LiveConfig.getHost() + "/picbook/api/tool/upload?";
        }

        /**
         * 内部构造器
         */
        public static Input buildInput() {
            return new Input();
        }
        
    }
}
