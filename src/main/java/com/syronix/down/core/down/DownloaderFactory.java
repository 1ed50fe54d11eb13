/*
 * Gives each task an OkhttpDownloader; the task is the only input and no other kind is chosen.
 */
package com.syronix.down.core.down;

import com.syronix.down.control.task.DownloadTask;
import com.syronix.down.core.down.downloader.BaseDownloader;
import com.syronix.down.core.down.downloader.OkhttpDownloader;

public class DownloaderFactory {
    public static BaseDownloader create(DownloadTask task) {
        return new OkhttpDownloader(task);
    }
}
