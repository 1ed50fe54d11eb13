/*
 * The live module's host (Config's base address) and the app version code from AppContextHolder.
 */
package com.baidu.homework.livecommon;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.Config;

public class LiveConfig {
    public static String getHost() {
        return Config.getBaseUrl();
    }

    public static int getVersionCode() {
        return AppContextHolder.getVersionCode();
    }
}
