/*
 * Builds a /user/update request through FieldsInput with the single field classId. The value goes
 * exactly as the caller's string.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.FieldsInput;

import java.io.Serializable;

/**
 * Sets the user's class number; empty clears it.
 */
public class NapiClassUpdate implements Serializable {
    public static class Input extends FieldsInput {
        private Input(String classId) {
            super(NapiClassUpdate.class, "/user/update", 1, "classId", classId);
        }

        public static Input buildInput(String classId) {
            return new Input(classId);
        }
    }
}
