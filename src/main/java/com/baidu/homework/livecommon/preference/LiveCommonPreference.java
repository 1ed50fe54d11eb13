package com.baidu.homework.livecommon.preference;

public enum LiveCommonPreference {
    KEY_LIVE_USE_X5_CORE_WEB,
    KEY_LIVE_USE_X5_WEB_SWITCH,
    KEY_OAID_CERT_PEM,
    KEY_LIVE_SHOW_AD_DIALOG_BEAN,
    KEY_LIVE_REALNAME_DIALOG,
    KEY_LIVE_USER_FIRST_START
}
