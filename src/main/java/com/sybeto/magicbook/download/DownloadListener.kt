package com.sybeto.magicbook.download

/**
 * What PicBookDownloader reports, on the main thread.
 */
interface DownloadListener {
    fun onProgress(percent: Int)

    fun onComplete()

    fun onSpeedUpdate(speedBytesPerSec: Long, speedText: String)

    fun onDownloadFailed()

    fun onUnzipFailed()
}
