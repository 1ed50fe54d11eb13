/*
 * Holds two ordered lists of string resource ids naming the settings rows. The signed-in list adds
 * phone, password, payment, data-gathering, third-party-sharing and account-cancel rows to the
 * signed-out one.
 */
package com.baidu.homework.config;

import com.syronix.airclass.R;

/**
 * The rows of the settings screen, each by its title: the account rows only while signed in.
 */
public class SettingItemConfig {
    /**
     * Rows appear in array order. The shared rows keep the same relative order as in the
     * signed-out list.
     */
    public static final int[] LOGGED_IN_ITEMS = {
            R.string.account_safe_modify_phone,
            R.string.user_account_modify_password,
            R.string.user_account_pay_method,
            R.string.user_eye_protection,
            R.string.user_course_recommend,
            R.string.user_msg_push,
            R.string.user_check_version,
            R.string.user_evaluation,
            R.string.user_protocol,
            R.string.user_privacy_setting,
            R.string.user_info_gather,
            R.string.user_info_third_share,
            R.string.user_logcat_cache,
            R.string.user_repair_tools,
            R.string.user_cancel_user,
    };

    /**
     * Nine rows, each also found in the signed-in list.
     */
    public static final int[] LOGGED_OUT_ITEMS = {
            R.string.user_eye_protection,
            R.string.user_course_recommend,
            R.string.user_msg_push,
            R.string.user_check_version,
            R.string.user_evaluation,
            R.string.user_protocol,
            R.string.user_privacy_setting,
            R.string.user_logcat_cache,
            R.string.user_repair_tools,
    };
}
