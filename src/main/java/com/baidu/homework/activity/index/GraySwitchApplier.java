/*
 * Copies server-sent gray switches into local boolean preferences for the three flags it knows,
 * and removes the preferences of known flags the server left out. applySwitches chooses how each
 * server value combines with the stored one, and applySwitch does the write.
 */
package com.baidu.homework.activity.index;

import androidx.collection.ArrayMap;

import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveSwitchPreference;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class GraySwitchApplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Flags not in this map get a null key, which applySwitch ignores.
     */
    private static ArrayMap<String, Enum> flagEnumMap = new ArrayMap<String, Enum>() {
        {
            put("zbk_Discover", LiveSwitchPreference.KEY_DISCOVER_TAB_SWITCH);
            put("silenceLogin", LiveSwitchPreference.KEY_INDEX_AUTO_LOGIN);
            put("YKRLogEnabled", LiveSwitchPreference.KEY_RLOG_ENABLED);
        }
    };

    public static void applySwitches(List<GrayLevel.SwitchesItem> switches) {
        if (!PatchProxy.proxy(new Object[]{switches}, null, changeQuickRedirect, true, 623, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (switches != null) {
                // A copy, so removing sent flags never shrinks the static map.
                ArrayMap<String, Enum> unsent = new ArrayMap<>(flagEnumMap);
                for (GrayLevel.SwitchesItem sw : switches) {
                    Enum key = flagEnumMap.get(sw.flag);
                    // fSync 1 makes the server value win outright.
                    if (sw.fSync == 1) {
                        applySwitch(sw.flag, key, sw.sw);
                    } else if (key != null) {
                        if (!PreferenceUtils.contains(key)) {
                            applySwitch(sw.flag, key, sw.sw);
                        } else {
                            // Otherwise a stored true survives: sw 0 with a stored true gives 0|1
                            // = 1, so the switch stays on until a forced sync turns it off.
                            applySwitch(sw.flag, key, sw.sw | (PreferenceUtils.getBoolean(key) ? 1 : 0));
                        }
                    }
                    unsent.remove(sw.flag);
                }
                // Switches not sent by the server are cleared
                for (Enum key : unsent.values()) {
                    PreferenceUtils.remove(key);
                }
                return;
            }
            // A null list clears all three preferences.
            for (Enum key : flagEnumMap.values()) {
                PreferenceUtils.remove(key);
            }
        }
    }

    private static void applySwitch(String flag, Enum key, int isOpen) {
        if (!PatchProxy.proxy(new Object[]{flag, key, new Integer(isOpen)}, null, changeQuickRedirect, true, 624, new Class[]{String.class, Enum.class, Integer.TYPE}, Void.TYPE).isSupported && key != null) {
            // Only exactly 1 means on: sw 2 gives false, and 2|1 = 3 also gives false.
            PreferenceUtils.setBoolean(key, isOpen == 1);
        }
    }
}
