package com.syronix.j;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background pool: m.b() is the pool, b(Runnable) runs a job on it.
 */
public class m {
    private static final m INSTANCE = new m();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static m b() {
        return INSTANCE;
    }

    public void b(Runnable runnable) {
        executor.execute(runnable);
    }
}
