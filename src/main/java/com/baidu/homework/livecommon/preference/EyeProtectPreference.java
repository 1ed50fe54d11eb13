package com.baidu.homework.livecommon.preference;

/**
 * Keys of the eye-protection mode in DataStorage.
 */
public class EyeProtectPreference {
    public static final String IS_EYE_PROTECTION_MODE = "is_eye_protection_mode";
}
