package com.baidu.homework.livecommon;

import com.baidu.homework.base.Config;

/**
 * The share host (an obfuscated name kept as the callers use it): the same host setting.
 */
public class a_2 {
    public static String p() {
        return Config.getBaseUrl();
    }
}
