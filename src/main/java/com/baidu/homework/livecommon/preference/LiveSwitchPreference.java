/*
 * Keys for the live module's on/off switches, read through PreferenceUtils.
 */
package com.baidu.homework.livecommon.preference;

public enum LiveSwitchPreference {
    KEY_DISCOVER_TAB_SWITCH,
    KEY_INDEX_AUTO_LOGIN,
    KEY_RLOG_ENABLED
}
