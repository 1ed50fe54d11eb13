package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.FieldsInput;

import java.io.Serializable;

/**
 * Sends the student's real name (Base64 of its UTF-8 bytes); status says whether it was taken.
 */
public class Submitsturealname implements Serializable {
    public boolean status;

    public static class Input extends FieldsInput {
        public Input(String name, int type) {
            super(Submitsturealname.class, "/user/realname/submit", 1, "name", name, "type", type);
        }
    }
}
