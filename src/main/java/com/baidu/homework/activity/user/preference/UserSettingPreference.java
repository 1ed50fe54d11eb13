package com.baidu.homework.activity.user.preference;

public enum UserSettingPreference {
    IS_OPEN_COURSE_RECOMMEND
}
