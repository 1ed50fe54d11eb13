package com.baidu.homework.livecommon.util;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveSwitchPreference;

public class LiveSwitchUtils {
    /** The server's discover switch, as GraySwitchApplier stored it. */
    public static boolean isEnabled() {
        return PreferenceUtils.getBoolean(LiveSwitchPreference.KEY_DISCOVER_TAB_SWITCH);
    }
}
