/*
 * Builds a POST (method 1) to /user/update whose single param is qq; the reply is read into this
 * class, which declares no fields.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.FieldsInput;

import java.io.Serializable;

/**
 * Sets the user's QQ number.
 */
public class UserQQUpdate implements Serializable {
    public static class Input extends FieldsInput {
        private Input(String qq) {
            // The private constructor leaves buildInput as the only way to make a request.
            super(UserQQUpdate.class, "/user/update", 1, "qq", qq);
        }

        public static Input buildInput(String qq) {
            return new Input(qq);
        }
    }
}
