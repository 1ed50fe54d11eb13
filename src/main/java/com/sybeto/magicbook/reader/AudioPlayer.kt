/*
 * A single lazily created instance owns at most one MediaPlayer. play releases the old player and
 * prepares the new one asynchronously, and the wanted flag carries pause or resume requests made
 * before preparation ends, so playback starts only if it is still wanted.
 */
package com.sybeto.magicbook.reader

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log

/**
 * Plays one page's audio at a time over MediaPlayer; a new play stops the last one.
 */
class AudioPlayer private constructor() {
    interface AudioPlayerListener {
        fun onCompletion(player: MediaPlayer?)

        fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean
    }

    companion object {
        val instance: AudioPlayer by lazy { AudioPlayer() }
    }

    private var player: MediaPlayer? = null
    private var prepared = false
    private var wanted = false

    val isPlaying: Boolean
        get() = prepared && player?.isPlaying == true

    fun play(uri: Uri, context: Context, listener: AudioPlayerListener) {
        release()
        wanted = true
        val p = MediaPlayer()
        player = p
        try {
            p.setDataSource(context, uri)
            p.setOnPreparedListener {
                // Ignores a prepare that finishes for a player already replaced by a later play.
                if (player === it) {
                    prepared = true
                    if (wanted) it.start()
                }
            }
            p.setOnCompletionListener { listener.onCompletion(it) }
            p.setOnErrorListener { mp, what, extra -> listener.onError(mp, what, extra) }
            p.prepareAsync()
        } catch (e: Exception) {
            Log.e("AudioPlayer", "cannot play $uri", e)
            // Dropping the failed player leaves prepared false, so resume and isPlaying do nothing
            // until the next play.
            release()
            listener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    fun pause() {
        wanted = false
        if (isPlaying) player?.pause()
    }

    fun resume() {
        wanted = true
        // Before preparation ends this only sets wanted, and the prepared listener then starts
        // playback.
        if (prepared && player?.isPlaying == false) player?.start()
    }

    private fun release() {
        player?.release()
        player = null
        prepared = false
    }
}
