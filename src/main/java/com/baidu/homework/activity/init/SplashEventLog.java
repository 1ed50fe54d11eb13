/*
 * Statistics events for the splash flow, each pairing a readable event name with a code; they
 * cover loading, real display, clicks, the skip button and request timeouts.
 */
package com.baidu.homework.activity.init;

import com.baidu.homework.livecommon.event.StatEvent;

/**
 * 闪屏打点相关
 */
public class SplashEventLog {
    /**
     * SplashDownloader reports this once a response carries an image URL, before the image is
     * downloaded or decoded.
     */
    public static StatEvent splashShowEvent = new StatEvent(
            "一课_APP_直播课app闪屏_闪屏页面加载展现",
            "YK_N326_1_1");

    public static StatEvent splashRealShowEvent = new StatEvent(
            "一课_APP_直播课app闪屏_闪屏页面_真实展现",
            "YK_N326_1_3");

    public static StatEvent splashClickEvent = new StatEvent(
            "一课_APP_直播课app闪屏_闪屏页面_点击",
            "YK_N326_1_2");

    public static StatEvent skipShowEvent = new StatEvent(
            "一课_APP_直播课app闪屏_跳过按钮_展现",
            "YK_N326_2_1");

    public static StatEvent skipClickEvent = new StatEvent(
            "一课_APP_直播课app闪屏_跳过按钮_点击",
            "YK_N326_2_2");

    public static StatEvent skipAutoEvent = new StatEvent(
            "一课_APP_直播课app闪屏_跳过按钮_自动跳过",
            "YK_N326_2_5");

    public static StatEvent requestTimeoutEvent = new StatEvent(
            "一课_APP_直播课app闪屏_请求超时失败_展现",
            "YK_N326_3_1");
}
