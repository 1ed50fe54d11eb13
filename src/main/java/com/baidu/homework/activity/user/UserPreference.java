package com.baidu.homework.activity.user;

public enum UserPreference {
    NEW_USER
}
