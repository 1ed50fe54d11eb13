package com.baidu.homework.activity.user;

public enum UserPreference {
    NEW_USER,
    /** The user signed in with an SMS code and has set no password since. */
    USE_VERIFY_CODE_LOGIN
}
