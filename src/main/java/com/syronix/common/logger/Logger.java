package com.syronix.common.logger;

import android.util.Log;

/**
 * 日志：tag 作为前缀，enable 为 false 时不输出。
 */
public class Logger {
    private final String name;
    private final boolean enable;

    public Logger(String name, boolean enable) {
        this.name = name;
        this.enable = enable;
    }

    public void d(String tag, String msg) {
        if (enable) Log.d(name, tag + ": " + msg);
    }

    public void i(String tag, String msg) {
        if (enable) Log.i(name, tag + ": " + msg);
    }

    public void w(String tag, String msg) {
        if (enable) Log.w(name, tag + ": " + msg);
    }

    public void e(String tag, String msg) {
        if (enable) Log.e(name, tag + ": " + msg);
    }

    public void e(String tag, String msg, Throwable tr) {
        if (enable) Log.e(name, tag + ": " + msg, tr);
    }
}
