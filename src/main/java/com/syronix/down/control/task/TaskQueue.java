/*
 * Runs download tasks in enqueue order on one daemon worker thread and tracks which tasks the
 * worker has picked up and which are running. enqueue wraps each task in a runnable, keeps it in
 * the ordered list, and submits a job that marks it started and active around its run. next,
 * hasWaiting and getActiveCount read those sets under the same ordering. pause cancels whatever is
 * active, and release also shuts the pool down.
 */
package com.syronix.down.control.task;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A scheduler's tasks, run one at a time on a worker thread.
 */
public class TaskQueue {
    /**
     * One thread, so each task waits for the one before it to finish.
     */
    private static final int LIMIT = 1;

    private final LinkedList<DownloadTaskRunnable> all = new LinkedList<>();
    /**
     * Entries are never removed, so a finished task counts as neither running nor waiting.
     */
    private final Set<DownloadTaskRunnable> started = ConcurrentHashMap.newKeySet();
    private final Set<DownloadTaskRunnable> active = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newFixedThreadPool(LIMIT, r -> {
        Thread t = new Thread(r, "download-task");
        t.setDaemon(true);
        return t;
    });

    public synchronized void enqueue(List<DownloadTask> tasks, TaskScheduler scheduler) {
        for (DownloadTask task : tasks) {
            DownloadTaskRunnable runnable = new DownloadTaskRunnable(task, scheduler);
            all.add(runnable);
            executor.execute(() -> {
                // A task counts as waiting until the worker reaches this job.
                started.add(runnable);
                active.add(runnable);
                try {
                    runnable.run();
                } finally {
                    // Runs even when the task throws, so a failed task does not stay active.
                    active.remove(runnable);
                }
            });
        }
    }

    public void updateStatus(DownloadTaskRunnable runnable, TaskStatus status) {
        runnable.getTask().setStatus(status);
    }

    /** The running task, else the first that waits. */
    public synchronized DownloadTaskRunnable next() {
        for (DownloadTaskRunnable r : all) {
            if (active.contains(r)) return r;
        }
        for (DownloadTaskRunnable r : all) {
            if (!started.contains(r)) return r;
        }
        return null;
    }

    public synchronized LinkedList<DownloadTaskRunnable> getAll() {
        return new LinkedList<>(all);
    }

    public synchronized boolean hasWaiting() {
        for (DownloadTaskRunnable r : all) {
            if (!started.contains(r)) return true;
        }
        return false;
    }

    public int getLimit() {
        return LIMIT;
    }

    public int getActiveCount() {
        return active.size();
    }

    /** Stops the running task; its partial file stays for a later resume. */
    public void pause() {
        for (DownloadTaskRunnable r : active) {
            r.cancel();
        }
    }

    public void release() {
        pause();
        // Interrupts the worker and drops queued jobs; those tasks never reach started, so
        // hasWaiting keeps reporting them.
        executor.shutdownNow();
    }
}
