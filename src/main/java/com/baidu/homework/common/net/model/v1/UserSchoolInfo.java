package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.FieldsInput;
import com.baidu.homework.common.net.model.v1.common.SchoolItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One level of the school directory: the children of the item of this type and id (type 0: the
 * provinces).
 */
public class UserSchoolInfo implements Serializable {
    public List<SchoolItem> list = new ArrayList<>();

    public static class Input extends FieldsInput {
        private Input(int type, int id) {
            super(UserSchoolInfo.class, "/user/school/list", 0, "type", type, "id", id);
        }

        public static Input buildInput(int type, int id) {
            return new Input(type, id);
        }
    }
}
