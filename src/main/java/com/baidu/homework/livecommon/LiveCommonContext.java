package com.baidu.homework.livecommon;

import android.app.Application;
import android.util.Log;

import com.baidu.homework.base.AppContextHolder;

/**
 * The live module's view of the app: its application, and the observer told of each login change.
 */
public class LiveCommonContext {
    public interface LoginObserver {
        void onLoginStatusChange(boolean isLogin);
    }

    private static final LoginObserver loginObserver = isLogin -> Log.i("LiveCommonContext", "login " + isLogin);

    public static Application getApplication() {
        return AppContextHolder.getApplication();
    }

    public static LoginObserver getLoginObserver() {
        return loginObserver;
    }
}
