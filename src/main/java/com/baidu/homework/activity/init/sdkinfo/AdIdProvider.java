package com.baidu.homework.activity.init.sdkinfo;

/**
 * Stand-in for the device's advertising-id service, which is not rebuilt here: there is no ad id.
 */
public class AdIdProvider {
    public static String getAdId() {
        return "";
    }
}
