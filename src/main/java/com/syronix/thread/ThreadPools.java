/*
 * Gives each name its own single-thread executor, made on the first get, so tasks under one name
 * run one at a time in submission order.
 */
package com.syronix.thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Named single-thread pools, one per name.
 */
public class ThreadPools {
    private static final Map<String, ExecutorService> pools = new ConcurrentHashMap<>();

    public static ExecutorService get(String name) {
        // ConcurrentHashMap's computeIfAbsent is atomic, so racing first calls for a name still
        // share one executor.
        return pools.computeIfAbsent(name, n -> Executors.newSingleThreadExecutor());
    }
}
