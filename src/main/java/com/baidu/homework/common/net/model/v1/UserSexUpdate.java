/*
 * Builds a POST (method 1) to /user/update whose only param is sex; the reply is read into this
 * class, which declares no fields.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.FieldsInput;

import java.io.Serializable;

/**
 * Sets the user's sex by its number (Sex.getSexType).
 */
public class UserSexUpdate implements Serializable {
    public static class Input extends FieldsInput {
        private Input(int sex) {
            super(UserSexUpdate.class, "/user/update", 1, "sex", sex);
        }

        /**
         * Passes the number through unchanged; no range is checked here.
         */
        public static Input buildInput(int sex) {
            return new Input(sex);
        }
    }
}
