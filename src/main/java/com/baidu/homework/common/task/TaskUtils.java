package com.baidu.homework.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs workers: on a background thread, or later on the main thread.
 */
public class TaskUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void doWork(Worker worker) {
        executor.execute(worker);
    }

    public static void postDelayed(Worker worker, long delayMillis) {
        handler.postDelayed(worker, delayMillis);
    }

    public static Handler getHandler() {
        return handler;
    }
}
