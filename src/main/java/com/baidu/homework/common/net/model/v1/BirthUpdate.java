/*
 * Builds a /user/update request through FieldsInput with a single name and value pair, birthDay.
 * The string is passed exactly as the caller gives it.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.FieldsInput;

import java.io.Serializable;

/**
 * Sets the user's birthday, in epoch seconds.
 */
public class BirthUpdate implements Serializable {
    public static class Input extends FieldsInput {
        private Input(String birthDay) {
            super(BirthUpdate.class, "/user/update", 1, "birthDay", birthDay);
        }

        public static Input buildInput(String birthDay) {
            return new Input(birthDay);
        }
    }
}
