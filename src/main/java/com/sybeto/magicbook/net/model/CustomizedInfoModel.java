/*
 * Describes a GET that fetches the customization saved for one picture book, and the reply holding
 * the name, age and sex, plus the book's id and name. Input takes the book id and getParams sends
 * it as picBookId. __forceMethod is set alongside GET, as in the other query models.
 */
package com.sybeto.magicbook.net.model;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * DESC：定制信息
 */

public class CustomizedInfoModel implements Serializable {

    public String name; // 姓名
    public int age; // 年龄
    public int sex; // 性别
    /**
     * Starts at -1 rather than 0, unlike age and sex, which default to 0.
     */
    public int picBookId = -1; // 绘本id
    public String picBookName; // 绘本名称

    public static class Input extends InputBase {
        /**
         * picBookId, 绘本ID
         */
        public int picBookId;

        private Input(int picBookId) {
            __aClass = CustomizedInfoModel.class;
            __url = "/picbook/customized/info";
            __method = Request.Method.GET;
            __forceMethod = true;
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
            return LiveConfig.getHost() + "/picbook/customized/info?" + "&picBookId=" + picBookId;
        }

        /**
         * 内部构造器
         * 
         * @param picBookId 绘本ID
         */
        public static Input buildInput(int picBookId) {
            return new Input(picBookId);
        }

    }
}
