package com.baidu.homework.common;

public enum CommonPreference {
    KEY_MSA_OAID,
    KEY_WEB_UA
}
