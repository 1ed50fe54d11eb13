/*
 * download first requests the package info, with the template or custom input, and on success
 * start builds one DownloadTask plus a listener on the shared DownloadManager. The listener posts
 * percent changes, a speed about once a second and a mean speed at completion to the main thread.
 * Only the first end event reports; it also unhooks the listener and releases the scheduler.
 */
package com.sybeto.magicbook.download

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.net.NetCallbacks
import com.baidu.homework.common.net.NetError
import com.sybeto.magicbook.download.net.DownloadCustomZipModel
import com.sybeto.magicbook.download.net.DownloadZipModel
import com.syronix.down.control.manager.DownloadManager
import com.syronix.down.control.manager.DownloadManagerListener
import com.syronix.down.control.task.DownloadTask
import com.syronix.down.control.task.DownloadTaskRunnable
import com.syronix.down.control.task.TaskScheduler
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Downloads a book's package: asks the server for its url and md5, downloads it (resuming a
 * partial file), checks the md5 and unpacks it into DownloadPaths.getBasePath().
 */
class PicBookDownloader(private val picBookId: String?, private val isTemplate: Boolean) {
    private val main = Handler(Looper.getMainLooper())

    fun download(listener: DownloadListener) {
        // Both request kinds are parsed as DownloadZipModel.
        val input = if (isTemplate) DownloadZipModel.Input.buildInput(picBookId)
        else DownloadCustomZipModel.Input.buildInput(picBookId)
        NetCallbacks.request(AppContextHolder.getContext(), input,
            object : NetCallbacks.ResponseListener<DownloadZipModel>() {
                override fun onResponse(response: DownloadZipModel) {
                    start(response, listener)
                }
            },
            object : NetCallbacks.ErrorListener() {
                // A failed info request makes no task, so this is the only report.
                override fun onErrorResponse(error: NetError) {
                    listener.onDownloadFailed()
                }
            })
    }

    private fun start(model: DownloadZipModel, listener: DownloadListener) {
        // For id 42 this gives template_42 or custom_42, so the zips of the two kinds stay apart.
        val name = (if (isTemplate) "template_" else "custom_") + picBookId
        val zipDir = DownloadPaths.getZipDir()
        zipDir.mkdirs()
        File(DownloadPaths.getBasePath()).mkdirs()
        val task = DownloadTask(name, model.url, File(zipDir, "$name.zip").path, model.md5, DownloadPaths.getBasePath())
        val scheduler = TaskScheduler()
        val ended = AtomicBoolean(false)
        val startTime = SystemClock.elapsedRealtime()
        DownloadManager.getInstance().addListener(object : DownloadManagerListener() {
            private var lastTime = startTime
            // A value of -1 means no progress has been seen yet; the first progress event sets
            // both baselines to its byte count, so a resumed download measures only new bytes.
            private var lastBytes = -1L
            private var firstBytes = -1L
            private var bytes = 0L
            private var lastPercent = -1

            // Unhooks first so no further events arrive, then releases the scheduler and reports
            // on the main thread.
            private fun end(report: () -> Unit) {
                if (!ended.compareAndSet(false, true)) return
                DownloadManager.getInstance().removeListener(this)
                main.post {
                    scheduler.release()
                    report()
                }
            }

            private fun speed(fromBytes: Long, fromTime: Long) {
                val ms = SystemClock.elapsedRealtime() - fromTime
                // Bytes per second over the window, with ms at least 1 to avoid dividing by zero;
                // for example, 300,000 bytes in 1,200 ms gives 250,000.
                val perSec = (bytes - fromBytes) * 1000 / Math.max(ms, 1)
                main.post { listener.onSpeedUpdate(perSec, speedText(perSec)) }
            }

            override fun onTaskProgress(runnable: DownloadTaskRunnable, downloaded: Long, percent: Int) {
                // The manager is shared, so events of other tasks are dropped by identity.
                if (runnable.task !== task) return
                bytes = downloaded
                if (firstBytes < 0) {
                    firstBytes = downloaded
                    lastBytes = downloaded
                }
                // Repeated events at the same percent post nothing.
                if (percent != lastPercent) {
                    lastPercent = percent
                    main.post { listener.onProgress(percent) }
                }
                // Once a second or more has passed since the last report, this reports that
                // window, then starts the next one at this byte count.
                if (SystemClock.elapsedRealtime() - lastTime >= 1000) {
                    speed(lastBytes, lastTime)
                    lastTime = SystemClock.elapsedRealtime()
                    lastBytes = downloaded
                }
            }

            override fun onTaskComplete(runnable: DownloadTaskRunnable) {
                // The mean speed of the whole download, so a short one shows a speed too.
                if (runnable.task === task && firstBytes >= 0) speed(firstBytes, startTime)
            }

            override fun onTaskError(runnable: DownloadTaskRunnable, exc: Exception) {
                if (runnable.task === task) end { listener.onDownloadFailed() }
            }

            override fun onUnzipError(runnable: DownloadTaskRunnable, exc: Exception) {
                if (runnable.task === task) end { listener.onUnzipFailed() }
            }

            // This event is not filtered by task: any all-done event from the shared manager ends
            // this download as complete, unless an error ended it first.
            override fun onAllTasksDone() {
                end { listener.onComplete() }
            }
        })
        scheduler.addTasks(listOf(task))
    }

    /**
     * Picks a unit by size: 2,097,152 gives 2.0MB, 5,000 gives 4KB by integer division, and 500
     * gives 500B.
     */
    private fun speedText(perSec: Long): String = when {
        perSec >= 1024 * 1024 -> String.format(Locale.US, "%.1fMB", perSec / 1024f / 1024f)
        perSec >= 1024 -> "${perSec / 1024}KB"
        else -> "${perSec}B"
    }
}
