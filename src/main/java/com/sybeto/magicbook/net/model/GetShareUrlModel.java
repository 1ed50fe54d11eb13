/*
 * Holds the share URL result for a picture book, and its nested Input carries the request: a POST
 * to the share-URL path whose only parameter is picBookId, with GetShareUrlModel set as the result
 * class.
 */
package com.sybeto.magicbook.net.model;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.a_2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GetShareUrlModel implements Serializable{
    public String shareUrl;

    public static class Input extends InputBase {
        public int picBookId;//绘本id

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("picBookId", this.picBookId);
            return hashMap;
        }

        /**
         * Private, so callers create requests only through buildInput.
         */
        private Input(int picBookId) {
            this.__aClass = GetShareUrlModel.class;
            this.__url = "/picbook/customized/shareurl";
            this.__method = Request.Method.POST;
            this.picBookId = picBookId;
        }

        public String toString() {
            // Repeats the path from the constructor, so both must change together.
            return a_2.p() + "/picbook/customized/shareurl?&picBookId=" + this.picBookId;
        }

        public static Input buildInput(int picBookId) {
            return new Input(picBookId);
        }
    }
}
