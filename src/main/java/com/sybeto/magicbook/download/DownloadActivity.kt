/*
 * Shows download progress for one picture book and opens the reader once it finishes. Callers
 * launch it through the companion starters, which put the book id and a template flag into the
 * intent. initView reads them back, creates a PicBookDownloader and passes it a listener whose
 * callbacks update the views. Progress goes through updateProgress, which throttles redraws and
 * stretches the bar image. Completion goes through openReader, which replaces this screen with
 * ReaderActivity.
 */
package com.sybeto.magicbook.download

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView
import com.sybeto.magicbook.R
import com.sybeto.magicbook.reader.BaseActivity
import com.sybeto.magicbook.reader.ReaderActivity
import java.util.Locale

class DownloadActivity : BaseActivity() {

    /**
     * Highest percent drawn so far. It only grows, so later values that are lower or equal are
     * ignored.
     */
    private var progress = 0
    /**
     * Starts at -1 so the first update always passes the time check.
     */
    private var lastUpdateTime = -1L
    /**
     * An update is skipped only when it comes within minIntervalMs of the last one and is also
     * smaller than this step.
     */
    private val minStep = 5   // 至少 5%
    private val minIntervalMs = 500

    companion object {
        /**
         * The two starters differ only in the isTemplate extra that initView reads back.
         */
        fun startWithTemplate(activity: Activity, id: String) {
            val intent = Intent(activity, DownloadActivity::class.java)
            intent.putExtra("picBookId", id)
            intent.putExtra("isTemplate", true)
            activity.startActivity(intent)
        }

        fun start(activity: Activity, id: String) {
            val intent = Intent(activity, DownloadActivity::class.java)
            intent.putExtra("picBookId", id)
            intent.putExtra("isTemplate", false)
            activity.startActivity(intent)
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_download_pic)
        val picBookId = intent.getStringExtra("picBookId")
        val isTemplate = intent.getBooleanExtra("isTemplate", false)

        Log.i("tag5", "picBookId  $picBookId， isTemplate = $isTemplate")
        val downloader = PicBookDownloader(picBookId, isTemplate)
        downloader.download(object : DownloadListener {
            override fun onProgress(percent: Int) {
                updateProgress(percent)
            }

            override fun onComplete() {
                openReader()
            }

            override fun onSpeedUpdate(speedBytesPerSec: Long, speedText: String) {
                val speedTextView = findViewById<TextView>(R.id.tv_net_speed)
                speedTextView.text = "（$speedText/s）"
            }

            // A download failure hides the progress area, while an unzip failure below only
            // changes the message.
            override fun onDownloadFailed() {
                val loadingText = findViewById<TextView>(R.id.pic_down_loaing_text)
                loadingText.text = "下载失败，请检查网络"
                val descText = findViewById<TextView>(R.id.tv_desc)
                descText.text = ""

                val progressLayout =
                    findViewById<FrameLayout>(R.id.pic_down_loaing_progress_layout)
                progressLayout.visibility = View.GONE
            }

            override fun onUnzipFailed() {
                val loadingText = findViewById<TextView>(R.id.pic_down_loaing_text)
                loadingText.text = "资源解压失败，请退出重试"
            }
        })

        findViewById<ImageView>(R.id.pic_down_back).setOnClickListener {
            finish()
        }
    }


    fun openReader() {
        Log.i("tag5", "jumpNextPage")
        // Completion can arrive after the user has left this screen (its back button, or the system
        // back key or gesture). This check stops it from opening the reader then.
        if (isFinishing) return

        startActivity(Intent(this, ReaderActivity::class.java))
        finish()
    }

    private fun updateProgress(percent: Int) {
        var currentPercent = percent
        if (currentPercent > 100) {
            currentPercent = 100
        }
        if (currentPercent <= progress) {
            return
        }

        // Example: with progress 40 drawn 200 ms ago, 43 is dropped because the gap of 3 comes in
        // under 500 ms, but 45 is drawn. Input above 100 has already been clamped to 100.
        val now = System.currentTimeMillis()

        // ① 时间限制
        if (now - lastUpdateTime < minIntervalMs &&
            (currentPercent - progress) < minStep
        ) {
            return
        }

        progress = currentPercent
        lastUpdateTime = now
        findViewById<TextView>(R.id.pic_down_rate).text =
            String.format(Locale.CHINA, "%2d%%", progress)

        val rate = progress / 100f
        val params = findViewById<RoundCornerImageView>(R.id.pic_down_loaing_ps).layoutParams as FrameLayout.LayoutParams
        // The foreground image is set to the background image's width times the rate. With a width
        // of 300 and progress 50, offsetX is 150 and the bar becomes 150 wide.
        val offsetX = ((1 - rate) * findViewById<ImageView>(R.id.pic_down_loaing_bot).width).toInt()
        params.width =
            findViewById<ImageView>(R.id.pic_down_loaing_bot).width - offsetX
        findViewById<RoundCornerImageView>(R.id.pic_down_loaing_ps).layoutParams = params
        findViewById<RoundCornerImageView>(R.id.pic_down_loaing_ps).postInvalidate()
    }
}
