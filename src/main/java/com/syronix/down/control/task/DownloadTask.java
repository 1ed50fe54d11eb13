package com.syronix.down.control.task;

/**
 * One file to download, with its state, its retries and, when unzipDir is given, where it is
 * unpacked.
 */
public class DownloadTask extends TaskInfo {
    private static final int RETRY_LIMIT = 2;

    private final String id;
    private final String unzipDir;
    private volatile TaskStatus status = TaskStatus.NORMAL;
    private long size;
    private int retryCount;
    private boolean unzipFailed;

    public DownloadTask(String id, String url, String path, String md5, String unzipDir) {
        super(url, path, md5, unzipDir == null ? "" : "unzip=1");
        this.id = id;
        this.unzipDir = unzipDir;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return id;
    }

    /** 0: a plain task (11 and 12 are the zip and CDN kinds, which report no error). */
    public int getType() {
        return 0;
    }

    public TaskStatus getStatus() {
        return status;
    }

    void setStatus(TaskStatus status) {
        this.status = status;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** No CDN addresses are known for a task. */
    public boolean supportsCdn() {
        return false;
    }

    public void switchToCdn() {
    }

    public void incrementRetryCount() {
        retryCount++;
    }

    public boolean isRetryLimitReached() {
        return retryCount > RETRY_LIMIT;
    }

    public boolean needsUnzipClean() {
        return unzipDir != null;
    }

    public String getUnzipDir() {
        return unzipDir;
    }

    public String getZipPath() {
        return getPath();
    }

    public void markUnzipFailed() {
        unzipFailed = true;
    }

    public boolean isUnzipFailed() {
        return unzipFailed;
    }
}
