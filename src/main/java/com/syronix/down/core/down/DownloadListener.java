package com.syronix.down.core.down;

/**
 * What a downloader reports about one task.
 */
public interface DownloadListener {
    void onStart();

    void onProgress(long total, long downloaded, int percent);

    /** unzip: the file is to be unpacked next. */
    void onComplete(long size, boolean unzip);

    void onReset();

    void onError(Exception exc);
}
