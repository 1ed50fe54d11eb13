/*
 * Fans each download event out to the registered listeners, on the caller's thread, in the order
 * they were added. The download code reports to the one shared instance, and listeners come and go
 * through addListener and removeListener.
 */
package com.syronix.down.control.manager;

import com.syronix.down.control.task.DownloadTaskRunnable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives every download event and hands it to each registered listener.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Loops run over a snapshot, so a listener may add or remove listeners during a dispatch
     * without breaking it.
     */
    private final List<DownloadManagerListener> listeners = new CopyOnWriteArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DownloadManagerListener listener) {
        // No duplicate check: a listener added twice is called twice per event.
        listeners.add(listener);
    }

    public void removeListener(DownloadManagerListener listener) {
        // Removes one occurrence; a twice-added listener needs two removals.
        listeners.remove(listener);
    }

    public void onTaskStart(DownloadTaskRunnable r) {
        for (DownloadManagerListener l : listeners) l.onTaskStart(r);
    }

    /**
     * Passes the counts on as given, with no range check.
     */
    public void onTaskProgress(DownloadTaskRunnable r, long downloaded, int percent) {
        for (DownloadManagerListener l : listeners) l.onTaskProgress(r, downloaded, percent);
    }

    public void onTaskComplete(DownloadTaskRunnable r) {
        for (DownloadManagerListener l : listeners) l.onTaskComplete(r);
    }

    public void onTaskReset(DownloadTaskRunnable r) {
        for (DownloadManagerListener l : listeners) l.onTaskReset(r);
    }

    public void onTaskError(DownloadTaskRunnable r, Exception exc) {
        for (DownloadManagerListener l : listeners) l.onTaskError(r, exc);
    }

    /**
     * Carries two URLs rather than a task.
     */
    public void onCdnSwitch(String fromUrl, String toUrl) {
        for (DownloadManagerListener l : listeners) l.onCdnSwitch(fromUrl, toUrl);
    }

    public void onUnzipStart(DownloadTaskRunnable r) {
        for (DownloadManagerListener l : listeners) l.onUnzipStart(r);
    }

    public void onUnzipComplete(DownloadTaskRunnable r) {
        for (DownloadManagerListener l : listeners) l.onUnzipComplete(r);
    }

    public void onUnzipError(DownloadTaskRunnable r, Exception exc) {
        for (DownloadManagerListener l : listeners) l.onUnzipError(r, exc);
    }

    /**
     * Has no task argument, unlike the task events.
     */
    public void onAllTasksDone() {
        for (DownloadManagerListener l : listeners) l.onAllTasksDone();
    }
}
