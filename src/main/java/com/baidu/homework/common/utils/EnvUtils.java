/*
 * Reports whether the app is a QA or debug build by asking BaseApplication.
 */
package com.baidu.homework.common.utils;

import com.baidu.homework.base.BaseApplication;

public class EnvUtils {
    public static boolean isDebug() {
        return BaseApplication.isQaOrDebug();
    }
}
