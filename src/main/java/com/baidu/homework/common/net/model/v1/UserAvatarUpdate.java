package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.FieldsInput;

import java.io.Serializable;

/**
 * Sets the user's avatar to an uploaded picture's id; an empty id removes it.
 */
public class UserAvatarUpdate implements Serializable {
    public static class Input extends FieldsInput {
        private Input(String avatar) {
            super(UserAvatarUpdate.class, "/user/update", 1, "avatar", avatar);
        }

        public static Input buildInput(String avatar) {
            return new Input(avatar);
        }
    }
}
