/*
 * Shows a downloaded picture book in a page-curl BookView and reads each page aloud. initView
 * loads the book details, wires the back, pause/play and arrow buttons, and listens for page
 * changes. Each change plays the audio of the new page's first word, and finished audio advances
 * with the same changePage call the right arrow uses. playing and audioPausedByStop track who
 * paused playback, so a user pause and an onStop pause are undone separately.
 */
package com.sybeto.magicbook.reader

import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sybeto.magicbook.R
import com.sybeto.magicbook.download.DetailCallback
import com.sybeto.magicbook.download.DetailData
import com.sybeto.magicbook.download.DetailItemData
import com.sybeto.magicbook.download.DetailLoader
import com.sybeto.magicbook.download.DownloadPaths
import com.sybeto.magicbook.reader.view.BookView
import com.syronix.common.logger.Logger

import java.util.HashMap

class ReaderActivity : BaseActivity() {
    private var pageList: List<DetailItemData> = java.util.ArrayList()
    private var position = 0
    private val logger = Logger("", true)
    private val tag = "ReaderActivity"
    private var totalCount = 0
    /**
     * Set only when onStop paused audio that was playing, so onResume resumes just that case and
     * leaves a user pause in place.
     */
    private var audioPausedByStop = false
    /**
     * Mirrors the pause/play button: true means the stop icon is shown and a tap pauses.
     */
    private var playing = true
    /**
     * Resolved through BaseActivity's lazy, so it uses PUBLICATION mode.
     */
    private val bookPaperAdapter: BookPaperAdapter by lazy {
        BookPaperAdapter(
            context = this
        )
    }


    override fun initView() {
        setContentView(R.layout.activity_reader_pic)
        findViewById<ImageView>(com.syronix.airclass.R.id.back).setOnClickListener { finish() }
        findViewById<ImageView>(com.syronix.airclass.R.id.pic_stop).setOnClickListener {
            if (playing) {
                AudioPlayer.instance.pause()
                findViewById<ImageView>(com.syronix.airclass.R.id.pic_stop).setImageResource(R.drawable.pic_play)
            } else {
                AudioPlayer.instance.resume()
                findViewById<ImageView>(com.syronix.airclass.R.id.pic_stop).setImageResource(R.drawable.reader_stop)
            }
            playing = !playing
        }
        // The left arrow calls changePage(2) and the right arrow calls changePage(1). The same
        // value 1 is used to advance after audio completes.
        findViewById<ImageView>(com.syronix.airclass.R.id.pic_left).setOnClickListener {
            findViewById<BookView>(com.syronix.airclass.R.id.bookView).changePage(2)
        }
        findViewById<ImageView>(com.syronix.airclass.R.id.pic_right).setOnClickListener {
            findViewById<BookView>(com.syronix.airclass.R.id.bookView).changePage(1)
        }
        loadDetailData()
        // The adapter keeps whatever list pageList refers to now; a later reassignment in the
        // load callback is not seen by it.
        bookPaperAdapter.setPageList(pageList)
        val bookView = findViewById<BookView>(com.syronix.airclass.R.id.bookView)
        bookView.setAdapter(bookPaperAdapter)
        // Resets the button to the playing state because every new page starts its own audio.
        bookView.setOnPositionChangedListener { fromUser, newPosition ->
            position = newPosition
            findViewById<ImageView>(com.syronix.airclass.R.id.pic_stop).setImageResource(R.drawable.reader_stop)
            playing = true
            val audio = pageList[position].images.get(0).words.get(0).audio
            playAudio(
                audio
            )
            logger.i(tag, "position  $position   totalCount  $totalCount")
            // The last-page test comes first, so a one-page book (totalCount 1, position 0) shows
            // the left arrow active and the right one gray.
            if (position == totalCount - 1) {
                findViewById<ImageView>(com.syronix.airclass.R.id.pic_left).setImageResource(R.drawable.pic_left_arror)
                findViewById<ImageView>(com.syronix.airclass.R.id.pic_right).setImageResource(R.drawable.pic_right_arror_gray)
            } else if (position == 0) {
                findViewById<ImageView>(com.syronix.airclass.R.id.pic_left).setImageResource(R.drawable.pic_left_arror_gray)
                findViewById<ImageView>(com.syronix.airclass.R.id.pic_right).setImageResource(R.drawable.pic_right_arror)
            } else {
                findViewById<ImageView>(com.syronix.airclass.R.id.pic_left).setImageResource(R.drawable.pic_left_arror)
                findViewById<ImageView>(com.syronix.airclass.R.id.pic_right).setImageResource(R.drawable.pic_right_arror)
            }
        }
        bookView.flipMode = BookView.FLIP_CURL
        // Play the current page's audio after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // pageList and position are read when this runs, 500 ms after initView, so it uses
            // whatever the load callback has assigned by then.
            val audio = pageList[position].images.get(0).words.get(0).audio
            playAudio(
                audio
            )

        }, 500)

        // Reading starts at position 0, so the left arrow begins gray.
        findViewById<ImageView>(com.syronix.airclass.R.id.pic_left).setImageResource(R.drawable.pic_left_arror_gray)
    }

    private fun loadDetailData() {
        DetailLoader.load(object : DetailCallback {
            override fun onDetailLoaded(detailData: DetailData) {
                // Assigns a new list to pageList and sets totalCount, which the position listener
                // compares against to choose the arrow icons.
                pageList = detailData.pageList
                findViewById<TextView>(com.syronix.airclass.R.id.pic_title).text =
                    detailData.picBookName
                totalCount = detailData.pageList.size
            }
        })
    }

    private fun playAudio(audio: String) {
        // audio is a path relative to the DownloadPaths base path, joined by plain string
        // concatenation.
        val audioPath = DownloadPaths.getBasePath() + audio
        logger.i("tag5", "videoPath  $audioPath  ")

        AudioPlayer.instance.play(
            Uri.parse(audioPath),
            this,
            object : AudioPlayer.AudioPlayerListener {
                override fun onCompletion(player: MediaPlayer?) {
                    logger.i(tag, "收到播放完成回调  ")
                    findViewById<ImageView>(com.syronix.airclass.R.id.pic_stop).setImageResource(R.drawable.pic_play)
                    playing = false
                    findViewById<BookView>(com.syronix.airclass.R.id.bookView).changePage(1)
                }

                override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
                    logger.i(tag, "收到播放onError回调  ")
                    return false
                }

            },
        )
    }

    override fun onStop() {
        super.onStop()
        if (AudioPlayer.instance.isPlaying) {
            logger.i(tag, "音频被强制关闭  ")
            audioPausedByStop = true
            AudioPlayer.instance.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (audioPausedByStop) {
            audioPausedByStop = false
            AudioPlayer.instance.resume()
        }
    }

    /**
     * 缓存 View 优化
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Keeps its own map, separate from BaseActivity's private cache, and likewise repeats lookups
     * that returned null.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
