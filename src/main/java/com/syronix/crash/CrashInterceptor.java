package com.syronix.crash;

import android.content.Context;
import android.os.Looper;

/**
 * Catches uncaught exceptions. A worker thread's exception is kept from ending the app
 * (bandaged); one on the main thread puts the app in safe mode and is handed on as a possible black
 * screen.
 */
public class CrashInterceptor {
    public static void install(Context context, final CrashHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            handler.onUncaughtExceptionHappened(thread, throwable);
            if (thread == Looper.getMainLooper().getThread()) {
                handler.onEnterSafeMode();
                handler.onMayBeBlackScreen(throwable);
            } else {
                handler.onBandageExceptionHappened(throwable);
            }
        });
    }
}
