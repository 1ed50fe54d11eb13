package com.baidu.homework.livecommon;

import android.app.Activity;

import com.baidu.homework.livecommon.config.SwitchConfigManager;
import com.baidu.homework.livecommon.config.item.SwitchKeyType;

/**
 * Sets up the live module once the home screen is shown: its server switches.
 */
public class LiveCommonManager {
    private static final LiveCommonManager INSTANCE = new LiveCommonManager();

    public static LiveCommonManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        for (SwitchKeyType key : SwitchKeyType.values()) {
            SwitchConfigManager.refresh(key);
        }
    }
}
