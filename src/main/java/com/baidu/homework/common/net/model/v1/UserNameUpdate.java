package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.FieldsInput;

import java.io.Serializable;

/**
 * Sets the user's nickname; the answer says whether the server still reviews it (1).
 */
public class UserNameUpdate implements Serializable {
    public int unameChecking;

    public static class Input extends FieldsInput {
        private Input(String uname) {
            super(UserNameUpdate.class, "/user/update", 1, "uname", uname);
        }

        public static Input buildInput(String uname) {
            return new Input(uname);
        }
    }
}
