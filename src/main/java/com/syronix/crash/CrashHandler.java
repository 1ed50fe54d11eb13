package com.syronix.crash;

/**
 * What CrashInterceptor reports: a crash as it happens, an exception it kept from ending the app,
 * the switch to safe mode, and a main-thread crash that may leave a black screen.
 */
public abstract class CrashHandler {
    public abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    public abstract void onBandageExceptionHappened(Throwable throwable);

    public abstract void onEnterSafeMode();

    public abstract void onMayBeBlackScreen(Throwable throwable);
}
