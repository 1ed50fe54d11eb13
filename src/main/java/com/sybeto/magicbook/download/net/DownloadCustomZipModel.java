/*
 * Describes a POST request for the download of a customized picture book, and the reply it maps
 * onto, which reuses the url and md5 fields inherited from DownloadZipModel. A caller builds the
 * request through Input.buildInput with a book id, and getParams sends that id as the only body
 * parameter.
 */
package com.sybeto.magicbook.download.net;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclassing keeps the reply fields in one place; the nested Input hides the parent's Input
 * rather than overriding it.
 */
public class DownloadCustomZipModel extends DownloadZipModel implements Serializable {

    public static class Input extends InputBase {
        /**
         * picBookId, 绘本id
         */
        public String picBookId;

        /**
         * Private, so buildInput is the only way to get an instance from outside
         * DownloadCustomZipModel.
         */
        private Input(String picBookId) {
            __aClass = DownloadCustomZipModel.class;
            __url = "/picbook/customized/download";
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
            return LiveConfig.getHost() + "/picbook/customized/download?" + "&picBookId=" + picBookId;
        }

        /**
         * @param picBookId 绘本id
         */
        public static Input buildInput(String picBookId) {
            return new Input(picBookId);
        }

    }
}
