package com.baidu.homework.livecommon.helper;

import com.baidu.homework.common.utils.WxShareUtil;

public class WxHelper {
    /** The app's AppID on the WeChat open platform. */
    public static final String INPUT_AIRCLASS_WX_APPID = WxShareUtil.APP_ID;
}
