/*
 * Describes a POST request asking for the template download of a picture book by id, and the reply
 * holding a download link and its md5. The Input constructor sets the path, the method and this
 * class on inherited InputBase fields. getParams supplies picBookId as the single parameter, and
 * toString gives a readable host-based URL.
 */
package com.sybeto.magicbook.download.net;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DownloadZipModel implements Serializable {
    /**
     * Both fields start as empty strings, not null.
     */
    public String url = ""; // 下载链接
    public String md5 = ""; // md5

    public static class Input extends InputBase {
        /**
         * picBookId, 绘本id
         */
        public String picBookId;

        private Input(String picBookId) {
            __aClass = DownloadZipModel.class;
            __url = "/picbook/template/download";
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
            return LiveConfig.getHost() + "/picbook/template/download?" + "&picBookId=" + picBookId;
        }

        /**
         * @param picBookId 绘本id
         */
        public static Input buildInput(String picBookId) {
            // Static factory, since the constructor is private.
            return new Input(picBookId);
        }

    }
}
