/*
 * Six key constants for grade, school city and educational-system values.
 */
package com.baidu.homework.activity.live.helper;

public enum LivePreference {
    KEY_LIVE_LAST_CHANGE_GRADE_TIME,
    KEY_USER_SCHOOL_CITY_ID,
    KEY_USER_EDUCATIONAL_SYSTEM,
    KEY_NOT_SET_GRADE,
    KEY_GRADE_ID,
    KEY_GRADE_INFO
}
