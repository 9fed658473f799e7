/*
 * Handles MediaPlayer errors by pausing through the manager's callback for any of the six listed
 * error codes; other codes are only logged.
 */
package com.dalvolin.service.libs.media3

import android.media.MediaPlayer
import android.util.Log

class AudioManagerErrorListener(private val manager: AudioManager): MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.e("mpsetOnErrorListener", "called")

        when (what) {
            MediaPlayer.MEDIA_ERROR_IO,
            MediaPlayer.MEDIA_ERROR_MALFORMED,
            MediaPlayer.MEDIA_ERROR_UNKNOWN,
            MediaPlayer.MEDIA_ERROR_TIMED_OUT,
            MediaPlayer.MEDIA_ERROR_SERVER_DIED,
            MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> {
                manager.callback?.onPause()
            }

        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true
    }
}
