package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.FieldsInput;

import java.io.Serializable;

/**
 * Binds the user to a school of the directory (id 0: none).
 */
public class UserBindSchool implements Serializable {
    public static class Input extends FieldsInput {
        private Input(int schoolId) {
            super(UserBindSchool.class, "/user/school/bind", 1, "schoolId", schoolId);
        }

        public static Input buildInput(int schoolId) {
            return new Input(schoolId);
        }
    }
}
