package com.syronix.down.control.manager;

import com.syronix.down.control.task.DownloadTaskRunnable;

/**
 * What DownloadManager reports; each callback does nothing unless overridden. Callbacks come on
 * the download thread.
 */
public abstract class DownloadManagerListener {
    public void onTaskStart(DownloadTaskRunnable runnable) {
    }

    /** downloaded: bytes of this task so far; percent: progress over the running tasks. */
    public void onTaskProgress(DownloadTaskRunnable runnable, long downloaded, int percent) {
    }

    public void onTaskComplete(DownloadTaskRunnable runnable) {
    }

    public void onTaskReset(DownloadTaskRunnable runnable) {
    }

    public void onTaskError(DownloadTaskRunnable runnable, Exception exc) {
    }

    public void onCdnSwitch(String fromUrl, String toUrl) {
    }

    public void onUnzipStart(DownloadTaskRunnable runnable) {
    }

    public void onUnzipComplete(DownloadTaskRunnable runnable) {
    }

    public void onUnzipError(DownloadTaskRunnable runnable, Exception exc) {
    }

    public void onAllTasksDone() {
    }
}
