package com.syronix.down.control.stats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Progress of the running tasks: each task's percent while it downloads; a state change (done,
 * reset, failed) takes the task out.
 */
public class DownloadStats {
    private static final Map<String, Integer> progress = new ConcurrentHashMap<>();

    public static void recordProgress(String id, int percent, int limit, int activeCount) {
        progress.put(id, percent);
    }

    public static void recordState(String id, int limit, int activeCount) {
        progress.remove(id);
    }

    /** Mean progress of the running tasks, 0..1. */
    public static float getProgress() {
        if (progress.isEmpty()) {
            return 0f;
        }
        int sum = 0;
        for (int p : progress.values()) sum += p;
        return sum / (100f * progress.size());
    }
}
