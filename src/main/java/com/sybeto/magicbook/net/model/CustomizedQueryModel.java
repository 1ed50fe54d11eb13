/*
 * Describes a paged GET for the user's customized picture books, and the reply holding a total
 * count and one page of PicBook items. buildInput takes a page number and a page size, and
 * getParams sends both. The reply starts with total 0 and an empty list rather than null.
 */
package com.sybeto.magicbook.net.model;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveConfig;
import com.sybeto.magicbook.model.PicBook;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DESC：获取列表
 */

public class CustomizedQueryModel implements Serializable {

    public int total = 0; // 总条数
    /**
     * A freshly constructed model holds an empty list, so iterating it needs no null check.
     */
    public List<PicBook> list = new ArrayList<PicBook>();

    public static class Input extends InputBase {
        /**
         * pageNum, 页码
         */
        public int pageNum;

        /**
         * pageSize,每页条数
         */
        public int pageSize;

        /**
         * The shown code sets no base or limit for pageNum and passes pageSize on unchanged.
         */
        private Input(int pageNum, int pageSize) {
            __aClass = CustomizedQueryModel.class;
            __url = "/picbook/customized/query";
            __method = Request.Method.GET;
            __forceMethod = true;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }

        @Override
        public Map<String, Object> getParams() {
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("pageNum", pageNum);
            map.put("pageSize", pageSize);
            return map;
        }

        @Override
        public String toString() {
            return LiveConfig.getHost() + "/picbook/customized/query?" + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        }

        /**
         * @param pageNum 页码
         * @param pageSize 每页条数
         */
        public static Input buildInput(int pageNum, int pageSize) {
            return new Input(pageNum, pageSize);
        }

    }
}
