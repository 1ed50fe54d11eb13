package com.baidu.homework.activity.user;

public enum UserPreference {
    NEW_USER,
    IS_COMPLETED_INFO_TIPS_SHOW,
    /** The user signed in with an SMS code and has set no password since. */
    USE_VERIFY_CODE_LOGIN,
    KEY_LATEST_CHANGED_NICKNAME_TIME
}
