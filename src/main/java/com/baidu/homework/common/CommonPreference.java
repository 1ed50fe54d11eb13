package com.baidu.homework.common;

public enum CommonPreference {
    KEY_MSA_OAID,
    KEY_APPEAL_ID,
    TIPSNO,
    USER_ITEM_SHOPPING_MALL_CLICKED_REDPOINT,
    PHOTO_WIDTH,
    PHOTO_QUALITY,
    PHOTO_BLUR,
    USE_WEBP,
    SWITCH_TIPS,
    APP_SHOW_UPDATE_DIALOG,
    KEY_WEB_UA
}
