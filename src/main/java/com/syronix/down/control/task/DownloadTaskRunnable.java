/*
 * Runs one download task: it builds a downloader for the task, listens to its callbacks, and turns
 * them into status changes on the TaskScheduler, progress and state records in DownloadStats, and
 * notifications to the DownloadManager singleton. A failed download goes through onError, which
 * either re-executes the same downloader (after switching to another address or as a plain retry)
 * or marks the task DOWN_FAIL. When the downloader reports a finished archive, the runnable
 * extracts it, trying first the unzip route that last succeeded for the task's key, and only then
 * marks the task COMPLETE. Most methods first consult PatchProxy with changeQuickRedirect and
 * return the patched result instead when isSupported is true.
 */
package com.syronix.down.control.task;

import com.baidu.homework.common.utils.CommonStringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.down.control.config.DownloadConfig;
import com.syronix.down.control.manager.DownloadManager;
import com.syronix.down.control.stats.DownloadStats;
import com.syronix.down.control.util.FileUtils;
import com.syronix.down.control.util.UnzipHelper;
import com.syronix.down.core.down.DownloaderFactory;
import com.syronix.down.core.down.DownloadListener;
import com.syronix.down.core.down.downloader.BaseDownloader;
import com.syronix.down.log.ErrorLog;

import java.io.File;

public class DownloadTaskRunnable implements Runnable {
    /**
     * Hook passed to each PatchProxy.proxy call in this class; when the proxy reports isSupported,
     * the guarded method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once per runnable by DownloaderFactory; retries and address switches re-execute this
     * same instance rather than building a new one.
     */
    private BaseDownloader downloader;
    private DownloadTask task;
    /**
     * Scheduler that owns this runnable's status; its limit and active count are also copied into
     * every DownloadStats record made here.
     */
    private TaskScheduler scheduler;

    public DownloadTaskRunnable(DownloadTask task, TaskScheduler scheduler) {
        this.task = task;
        this.scheduler = scheduler;
        this.downloader = DownloaderFactory.create(task);
    }

    public DownloadTask getTask() {
        return task;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is attached before execute so no callback is missed; any exception thrown
        // by start or execute goes through the same onError path as a reported download error.
        try {
            downloader.start(new DownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14178, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ErrorLog.e("download", "");
                    DownloadManager.getInstance().onTaskStart(DownloadTaskRunnable.this);
                }

                @Override
                public void onProgress(long total, long downloaded, int percent) {
                    Object[] objArr = {new Long(total), new Long(downloaded), new Integer(percent)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class cls = Long.TYPE;
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14179, new Class[]{cls, cls, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Per-task progress is recorded first, then the manager gets DownloadStats'
                    // overall progress scaled to a whole percent: 0.425 becomes 42, since the int
                    // cast truncates rather than rounds.
                    DownloadStats.recordProgress(DownloadTaskRunnable.this.task.getId(), percent, DownloadTaskRunnable.this.scheduler.getLimit(), DownloadTaskRunnable.this.scheduler.getActiveCount());
                    DownloadManager.getInstance().onTaskProgress(DownloadTaskRunnable.this, downloaded, (int) (DownloadStats.getProgress() * 100.0f));
                }

                @Override
                public void onComplete(long size, boolean unzip) {
                    Object[] objArr = {new Long(size), new Byte(unzip ? (byte) 1 : (byte) 0)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class cls = Long.TYPE;
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14180, new Class[]{cls, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The size the downloader reports replaces the task's size before stats and
                    // listeners see it.
                    DownloadTaskRunnable.this.task.setSize(size);
                    DownloadStats.recordState(DownloadTaskRunnable.this.task.getId(), DownloadTaskRunnable.this.scheduler.getLimit(), DownloadTaskRunnable.this.scheduler.getActiveCount());
                    // An archive is not marked COMPLETE here but only in UnzipCallback.onSuccess,
                    // so a check that every task is COMPLETE cannot pass between download and
                    // extraction.
                    if (!unzip) DownloadTaskRunnable.this.scheduler.updateStatus(DownloadTaskRunnable.this, TaskStatus.COMPLETE);
                    // The manager hears of the finished download before extraction begins, for
                    // archives too.
                    DownloadManager.getInstance().onTaskComplete(DownloadTaskRunnable.this);
                    if (unzip) {
                        ErrorLog.d("ERLog_down_task_runnable", "下载完成，是压缩文件，开始解压 ");
                        DownloadTaskRunnable.this.startUnzip();
                        return;
                    }
                }

                @Override
                public void onReset() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14181, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DownloadStats.recordState(DownloadTaskRunnable.this.task.getId(), DownloadTaskRunnable.this.scheduler.getLimit(), DownloadTaskRunnable.this.scheduler.getActiveCount());
                    // A reset puts the task back to NORMAL and tells the manager; the retry count
                    // is not touched.
                    DownloadTaskRunnable.this.scheduler.updateStatus(DownloadTaskRunnable.this, TaskStatus.NORMAL);
                    DownloadManager.getInstance().onTaskReset(DownloadTaskRunnable.this);
                }

                @Override
                public void onError(Exception exc) {
                    if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 14182, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DownloadTaskRunnable.this.onError(exc);
                }
            });
            downloader.execute();
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }

    private void onError(Exception exc) {
        if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 14163, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        ErrorLog.e("ERLog_down_task_runnable", "CDN多路下载支持 " + DownloadConfig.getInstance().isCdnEnabled());
        // The address is read before any switch so onCdnSwitch receives both the old and the new
        // address.
        String url = task.getUrl();
        // With multi-CDN on, retry at once from the task's next address, up to the retry limit
        if (DownloadConfig.getInstance().isCdnEnabled() && task.supportsCdn() && !task.isRetryLimitReached()) {
            ErrorLog.e("ERLog_down_task_runnable", "" + this.task + " ]");
            task.incrementRetryCount();
            task.switchToCdn();
            DownloadManager.getInstance().onCdnSwitch(url, task.getUrl());
            downloader.execute();
            return;
        }
        // Outside the multi-address branch every failure counts, and the count is raised before
        // the limit test, so the failure that reaches the limit ends in DOWN_FAIL instead of
        // another run.
        task.incrementRetryCount();
        if (!task.isRetryLimitReached() && DownloadConfig.getInstance().isRetryEnabled()) {
            ErrorLog.e("ERLog_down_task_runnable", "" + this.task + " ]");
            // Status returns to NORMAL and the same downloader runs again with the task's current
            // address.
            scheduler.updateStatus(this, TaskStatus.NORMAL);
            downloader.execute();
        } else {
            ErrorLog.e("ERLog_down_task_runnable", "" + this.task + " ]");
            scheduler.updateStatus(this, TaskStatus.DOWN_FAIL);
            DownloadStats.recordState(task.getId(), scheduler.getLimit(), scheduler.getActiveCount());
            // Tasks whose type is 12 or 11 stop after the failed status and stats record; the
            // manager's onTaskError is not called for them.
            if (isCdnTask(task) || isZipTask(task)) {
                return;
            }
            DownloadManager.getInstance().onTaskError(this, exc);
            // With multi-address download on, the failed task is moved to its next address but not
            // re-executed here; whatever runs it again starts from that address.
            if (!DownloadConfig.getInstance().isCdnEnabled()) {
                return;
            }
            task.switchToCdn();
            ErrorLog.e("ERLog_down_task_runnable", "" + this.task + " ] ");
        }
    }

    private void startUnzip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the task asks for it, the target folder is emptied before extraction so no files
        // from an earlier extraction remain.
        if (task.needsUnzipClean()) {
            ErrorLog.e("ERLog_down_task_runnable", "解压，需要清理文件夹，开始清除");
            FileUtils.clearDir(new File(task.getUnzipDir()));
        }
        // Reads the route that last succeeded for this key: true picks the system route, otherwise
        // the custom route runs first and falls back to the system route on failure.
        boolean isLastUnzipSystem = isLastUnzipSystem();
        ErrorLog.d("ERLog_down_task_runnable", "使用上次方式解压：" + (isLastUnzipSystem ? "" : "") + task.getKey());
        if (isLastUnzipSystem) {
            unzipSystem();
        } else {
            unzipCustom();
        }
    }

    private void unzipCustom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ErrorLog.d("ERLog_down_task_runnable", "========== 使用自定义方式解压 ==========");
        // A fresh UnzipCallback per attempt; if this custom attempt fails, unzipSystem makes
        // another, so onUnzipStart can be reported once per attempt.
        final UnzipCallback unzipCallback = new UnzipCallback();
        UnzipHelper.unzip(task.getZipPath(), task.getUnzipDir(), "", new FileUtils.UnzipListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14183, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                unzipCallback.onStart();
            }

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14184, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                unzipCallback.onSuccess();
                // Remembers that the custom route worked for this key, so the next extraction
                // starts with it.
                DownloadTaskRunnable.this.saveUnzipMethod(false);
            }

            @Override
            public void onFailure(Exception exc) {
                if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 14185, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                ErrorLog.e("ERLog_down_task_runnable", "" + exc);
                ErrorLog.e("ERLog_down_task_runnable", "使用自定义方式解压失败，自动切换到系统方式");
                // The custom failure is not passed to UnzipCallback; only the system route's
                // outcome decides the final success or failure.
                DownloadTaskRunnable.this.unzipSystem();
            }
        });
    }

    private void unzipSystem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ErrorLog.e("ERLog_down_task_runnable", "========== 使用系统方式解压 ==========");
        final UnzipCallback unzipCallback = new UnzipCallback();
        FileUtils.unzip(task.getZipPath(), task.getUnzipDir(), new FileUtils.UnzipListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14186, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                unzipCallback.onStart();
            }

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14187, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                unzipCallback.onSuccess();
                // Stores true so the next extraction for this key goes straight to the system
                // route.
                DownloadTaskRunnable.this.saveUnzipMethod(true);
            }

            @Override
            public void onFailure(Exception exc) {
                if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 14188, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The system route is the last one tried, so its failure goes to
                // UnzipCallback.onFailure and ends the attempt.
                unzipCallback.onFailure(exc);
            }
        });
    }

    // The unzip method that last succeeded is stored per task key
    private boolean isLastUnzipSystem() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14167, new Class[0], Boolean.TYPE);
        // The storage key is built from the sanitized task key the same way saveUnzipMethod builds
        // it, so a value stored after one success steers the next startUnzip.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : DataStorage.getBoolean(CommonStringUtils.sanitize(task.getKey()) + "");
    }

    private void saveUnzipMethod(boolean system) {
        if (PatchProxy.proxy(new Object[]{new Byte(system ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14168, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataStorage.putBoolean(CommonStringUtils.sanitize(task.getKey()) + "", system);
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the downloader only; no status change or manager callback is issued here.
        downloader.stop();
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14171, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DownloadTaskRunnable)) {
            return false;
        }
        // Equality depends only on the wrapped task's equals, so two runnables for equal tasks
        // count as the same entry.
        DownloadTask task = ((DownloadTaskRunnable) obj).getTask();
        if (task == null) {
            return false;
        }
        if (!task.equals(this.task)) {
            return false;
        }
        return true;
    }

    private boolean isCdnTask(DownloadTask downloadTask) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadTask}, this, changeQuickRedirect, false, 14172, new Class[]{DownloadTask.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : downloadTask.getType() == 12;
    }

    private boolean isZipTask(DownloadTask downloadTask) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadTask}, this, changeQuickRedirect, false, 14173, new Class[]{DownloadTask.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : downloadTask.getType() == 11;
    }

    /**
     * Final outcome handler shared by both unzip routes: it sets the scheduler status and forwards
     * start, success and failure to the DownloadManager.
     */
    public class UnzipCallback implements FileUtils.UnzipListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private UnzipCallback() {
        }

        @Override
        public void onStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14189, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            DownloadManager.getInstance().onUnzipStart(DownloadTaskRunnable.this);
        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14190, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ErrorLog.d("ERLog_down_task_runnable", "" + DownloadTaskRunnable.this.task.getKey());
            // For archive tasks COMPLETE is set only here, after extraction and before the manager
            // is told the unzip finished.
            DownloadTaskRunnable.this.scheduler.updateStatus(DownloadTaskRunnable.this, TaskStatus.COMPLETE);
            DownloadManager.getInstance().onUnzipComplete(DownloadTaskRunnable.this);
        }

        @Override
        public void onFailure(Exception exc) {
            if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 14191, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // The failure is recorded on the task, and the task then decides the status:
            // UNZIP_FAIL if isUnzipFailed reports true, otherwise back to NORMAL.
            DownloadTaskRunnable.this.task.markUnzipFailed();
            if (DownloadTaskRunnable.this.task.isUnzipFailed()) {
                ErrorLog.e("ERLog_down_task_runnable", "" + DownloadTaskRunnable.this.task + " ]");
                DownloadTaskRunnable.this.scheduler.updateStatus(DownloadTaskRunnable.this, TaskStatus.UNZIP_FAIL);
            } else {
                ErrorLog.e("ERLog_down_task_runnable", "" + DownloadTaskRunnable.this.task + " ]");
                DownloadTaskRunnable.this.scheduler.updateStatus(DownloadTaskRunnable.this, TaskStatus.NORMAL);
            }
            // Both the downloaded archive and the extraction folder are deleted, so a later
            // attempt finds neither the archive nor partial output.
            FileUtils.deleteFile(new File(DownloadTaskRunnable.this.task.getZipPath()));
            FileUtils.deleteFile(new File(DownloadTaskRunnable.this.task.getUnzipDir()));
            DownloadManager.getInstance().onUnzipError(DownloadTaskRunnable.this, exc);
        }
    }
}
