/*
 * Describes a GET with no parameters for the current user's info, and the reply holding a user id
 * and a count of works. buildInput creates an Input whose constructor records the path, GET with
 * __forceMethod set, and this class; getParams returns a new empty map.
 */
package com.sybeto.magicbook.net.model;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * DESC：获取用户信息
 */

public class UserInfoModel implements Serializable {

    /**
     * uid starts at -1 and drawingCnt at 0.
     */
    public long uid = -1; // 用户ID
    public int drawingCnt; // 作品数量

    public static class Input extends InputBase {
        private Input() {
            __aClass = UserInfoModel.class;
            __url = "/picbook/user/info";
            __method = Request.Method.GET;
            __forceMethod = true;
        }

        @Override
        public Map<String, Object> getParams() {
            final Map<String, Object> map = new HashMap<String, Object>();

            return map;
        }

        @Override
        public String toString() {
            return LiveConfig.getHost() + "/picbook/user/info?";
        }

        /**
         * 内部构造器
         */
        public static Input buildInput() {
            return new Input();
        }

    }
}
