/*
 * Builds a /user/update request through FieldsInput with two int fields, gradeId and then
 * gradeType, passed in that order.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.FieldsInput;

import java.io.Serializable;

/**
 * Sets the user's grade.
 */
public class UserGradeUpdate implements Serializable {
    public static class Input extends FieldsInput {
        private Input(int gradeId, int gradeType) {
            super(UserGradeUpdate.class, "/user/update", 1, "gradeId", gradeId, "gradeType", gradeType);
        }

        public static Input buildInput(int gradeId, int gradeType) {
            return new Input(gradeId, gradeType);
        }
    }
}
