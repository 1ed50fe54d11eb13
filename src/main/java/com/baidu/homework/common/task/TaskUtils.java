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

    /** work() runs on a background thread, then post() on the main thread with its result. */
    public abstract static class Work<T> {
        public abstract T work();

        public abstract void post(T result);
    }

    public static <T> void execute(Work<T> work) {
        executor.execute(() -> {
            T result = work.work();
            handler.post(() -> work.post(result));
        });
    }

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
