package com.syronix.down.core.down.downloader;

import com.syronix.down.control.task.TaskInfo;
import com.syronix.down.core.down.DownloadListener;
import com.syronix.down.log.ErrorLog;

import java.util.Map;

/**
 * A downloader of one task: start(listener) sets who hears it, execute() runs the download on the
 * calling thread, stop() cancels it.
 */
public abstract class BaseDownloader {
    protected final TaskInfo taskInfo;
    protected DownloadListener listener;

    public BaseDownloader(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public void start(DownloadListener listener) {
        this.listener = listener;
    }

    public abstract void start();

    public void execute() {
        start();
    }

    public void stop() {
        cancel();
    }

    public void cancel() {
    }

    protected void onError(Exception e) {
        if (listener != null) listener.onError(e);
    }

    protected void onProgress(long total, long downloaded, int percent) {
        if (listener != null) listener.onProgress(total, downloaded, percent);
    }

    protected void notifyComplete(long size, boolean unzip) {
        if (listener != null) listener.onComplete(size, unzip);
    }

    /** Logs where a cancelled download stopped. */
    protected void reportStatus(String tag, int step) {
        ErrorLog.e(tag, "canceled at step " + step + ": " + taskInfo);
    }

    /** Whether the task's params ask for the file to be unpacked. */
    protected boolean buildSignature(Map<String, String> params) {
        return "1".equals(params.get("unzip"));
    }
}
