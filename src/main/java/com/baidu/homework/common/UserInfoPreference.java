package com.baidu.homework.common;

public enum UserInfoPreference {
    KEY_USER_INFO,
    KEY_PASSPORT_ZYBUSS,
    KEY_IS_FIRST_HANDLE_LOGIN
}
