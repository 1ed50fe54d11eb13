/*
 * Builds a POST (method 1) to /session/password/check with session, then password, as params.
 * FieldsInput keeps them in that order in its LinkedHashMap, and the reply class declares no
 * fields.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;

/**
 * Checks the signed-in user's password (hashed) within the session.
 */
public class Sessionpasswordcheck implements Serializable {
    public static class Input extends FieldsInput {
        private Input(String session, String password) {
            super(Sessionpasswordcheck.class, "/session/password/check", 1, "session", session, "password", password);
        }

        public static Input buildInput(String session, String password) {
            return new Input(session, password);
        }
    }
}
