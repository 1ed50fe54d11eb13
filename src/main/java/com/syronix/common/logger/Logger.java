/*
 * Writes to Android's log under one fixed log tag, putting each call's tag in front of the
 * message; when enable is false every method writes nothing.
 */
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

    /** extra is a Throwable to log with its stack, or any object to append. */
    public void e(String tag, String msg, Object extra) {
        // Checked before building any message, so a disabled logger never concatenates strings; a
        // non-Throwable extra is appended through its string form, null as "null".
        if (!enable) return;
        if (extra instanceof Throwable) {
            Log.e(name, tag + ": " + msg, (Throwable) extra);
        } else {
            Log.e(name, tag + ": " + msg + " " + extra);
        }
    }
}
