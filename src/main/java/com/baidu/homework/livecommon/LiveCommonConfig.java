/*
 * The live module's server host, which is Config's base address.
 */
package com.baidu.homework.livecommon;

import com.baidu.homework.base.Config;

public class LiveCommonConfig {
    public static String getHost() {
        return Config.getBaseUrl();
    }
}
