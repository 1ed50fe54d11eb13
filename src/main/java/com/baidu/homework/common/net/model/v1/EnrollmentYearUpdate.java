/*
 * Builds a /user/update request through FieldsInput with the single field enrollmentYear. The year
 * goes as the caller's string, not as a number.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.FieldsInput;

import java.io.Serializable;

/**
 * Sets the year the user started school (1900 for none).
 */
public class EnrollmentYearUpdate implements Serializable {
    public static class Input extends FieldsInput {
        private Input(String enrollmentYear) {
            super(EnrollmentYearUpdate.class, "/user/update", 1, "enrollmentYear", enrollmentYear);
        }

        public static Input buildInput(String enrollmentYear) {
            return new Input(enrollmentYear);
        }
    }
}
