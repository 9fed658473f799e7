package com.dalvolin.service.libs.media3

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.Log
import com.dalvolin.service.callback.AudioManagerBasicCallback

/**
 * Plays one audio track from a URL (the 99 names recitation, a dhikr). The last started manager
 * is [instance]; the listeners read its player from there.
 */
class AudioManager {

    var mediaPlayer: MediaPlayer? = null

    /** The same player as [mediaPlayer]. */
    var audioPlayer: MediaPlayer?
        get() = mediaPlayer
        set(value) { mediaPlayer = value }

    var callback: AudioManagerBasicCallback? = null

    /** The URL now loaded, or null (also once a completion listener released the player). */
    var currentAudio: String? = null
        get() = field.takeIf { mediaPlayer != null }

    /** Loads [url] and starts it when prepared (see [AudioManagerPreparedListener]). */
    fun initPlayer(url: String) {
        instance?.release()
        instance = this
        currentAudio = url
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            setOnPreparedListener(AudioManagerPreparedListener(0, this@AudioManager, true))
            setOnCompletionListener(AudioManagerCompletionListener(0, this@AudioManager, true))
            setOnErrorListener(AudioManagerErrorListener(this@AudioManager))
        }
        try {
            mediaPlayer?.setDataSource(url)
            mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            // An address the player cannot open is handled like a playback error.
            Log.e("AudioManager", "cannot play $url", e)
            release()
            callback?.onPause()
        }
    }

    /** Stops and releases the player and tells the callback. */
    fun stop() {
        release()
        callback?.onStop()
    }

    private fun release() {
        mediaPlayer?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        mediaPlayer = null
        currentAudio = null
    }

    companion object {
        var instance: AudioManager? = null

        /**
         * Plays [url] from the start on a fresh manager. [startPosition] is where to start in
         * milliseconds; [type] does not change how it plays.
         */
        fun play(context: Context, url: String, startPosition: Int, type: Int) {
            val manager = AudioManager()
            manager.initPlayer(url)
            if (startPosition > 0) manager.mediaPlayer?.setOnPreparedListener { mp ->
                mp.seekTo(startPosition)
                mp.start()
            }
        }
    }
}
