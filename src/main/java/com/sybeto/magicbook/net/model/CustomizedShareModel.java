/*
 * Describes a POST that shares one customized picture book, named by its int id; the reply type
 * has no fields. A caller gets the request through buildInput, whose private constructor records
 * the path, the method and the response class on inherited fields. getParams returns a new map
 * holding just picBookId.
 */
package com.sybeto.magicbook.net.model;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * DESC：分享
 */

public class CustomizedShareModel implements Serializable {

    public static class Input extends InputBase {
        /**
         * picBookId, 绘本ID
         */
        public int picBookId;

        private Input(int picBookId) {
            __aClass = CustomizedShareModel.class;
            __url = "/picbook/customized/share";
            __method = Request.Method.POST;
            this.picBookId = picBookId;
        }

        @Override
        public Map<String, Object> getParams() {
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("picBookId", picBookId);
            return map;
        }

        @Override
        public String toString() {
            return LiveConfig.getHost() + "/picbook/customized/share?" + "&picBookId=" + picBookId;
        }

        /**
         * @param picBookId 绘本ID
         */
        public static Input buildInput(int picBookId) {
            // The only way to create an Input outside the enclosing class, since the constructor
            // is private.
            return new Input(picBookId);
        }

    }
}
