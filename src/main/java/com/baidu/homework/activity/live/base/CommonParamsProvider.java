package com.baidu.homework.activity.live.base;

import java.util.HashMap;

/**
 * A screen that has params of its own to report with its requests.
 */
public interface CommonParamsProvider {
    HashMap<String, Object> getCommonParams();
}
