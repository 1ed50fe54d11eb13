/*
 * Gives the live module the app's context, read from AppContextHolder.
 */
package com.baidu.homework.livecommon;

import android.content.Context;

import com.baidu.homework.base.AppContextHolder;

public class LiveBase {
    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
