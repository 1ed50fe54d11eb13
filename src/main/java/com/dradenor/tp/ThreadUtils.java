/*
 * Main-thread helpers: one throws unless the caller is on the UI thread, the other runs a task
 * there, at once if already on it, else posted.
 */
package com.dradenor.tp;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void assertOnUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the UI thread");
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }
}
