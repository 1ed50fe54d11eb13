/*
 * Describes a POST that submits a customization for a picture book: the book id plus a name, age,
 * sex and image string. The five values go through buildInput into the private constructor and are
 * kept as public fields. For each request getParams copies them into a new map under the same
 * keys. The reply type has no fields, and toString joins the same values onto the host URL for
 * display.
 */
package com.sybeto.magicbook.net.model;

import com.android.volley.Request;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CustomizedAddModel implements Serializable {

    public static class Input extends InputBase {
        /**
         * picBookId, 绘本ID
         */
        public int picBookId;

        /**
         * name, 姓名
         */
        public String name;

        /**
         * age, 年龄
         */
        public int age;

        /**
         * sex, 性别
         */
        public int sex;

        /**
         * image, 图片
         */
        public String image;

        private Input(int picBookId, String name, int age, int sex, String image) {
            __aClass = CustomizedAddModel.class;
            __url = "/picbook/customized/add";
            __method = Request.Method.POST;
            this.picBookId = picBookId;
            this.name = name;
            this.age = age;
            this.sex = sex;
            this.image = image;
        }

        @Override
        public Map<String, Object> getParams() {
            final Map<String, Object> map = new HashMap<String, Object>();
            // The int values are autoboxed into the map; name and image go in as given, null
            // included, which HashMap accepts.
            map.put("picBookId", picBookId);
            map.put("name", name);
            map.put("age", age);
            map.put("sex", sex);
            map.put("image", image);
            return map;
        }

        @Override
        public String toString() {
            return LiveConfig.getHost() + "/picbook/customized/add?" + "&picBookId=" + picBookId + "&name=" + name + "&age=" + age + "&sex=" + sex + "&images=" + image;
        }

        /**
         * @param picBookId 绘本ID
         * @param name 姓名
         * @param age 年龄
         * @param sex 性别
         * @param image 图片
         */
        public static Input buildInput(int picBookId, String name, int age, int sex, String image) {
            return new Input(picBookId, name, age, sex, image);
        }

    }
}
