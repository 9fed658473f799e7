/*
 * Retries online recitation after a MediaPlayer error by replaying the same URL and track index on
 * the main thread. Attempts are counted in the player's shared retryCount, up to five. After that,
 * it pauses only if audio is still playing. Unlisted codes do nothing, and every error is reported
 * as handled.
 */
package com.dalvolin.service.libs.media3

import android.media.MediaPlayer
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuranPlayerErrorListener(private val player: QuranPlayer,val url:String,val trackIndex:Int) : MediaPlayer.OnErrorListener{
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.e("mpsetOnErrorListener", what.toString())

        when (what) {
            MediaPlayer.MEDIA_ERROR_IO,
            MediaPlayer.MEDIA_ERROR_MALFORMED,
            MediaPlayer.MEDIA_ERROR_UNKNOWN,
            MediaPlayer.MEDIA_ERROR_TIMED_OUT,
            MediaPlayer.MEDIA_ERROR_SERVER_DIED,
            MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> {
                if(player.retryCount<5){
                    CoroutineScope(Dispatchers.Main).launch {
                        player.playAudioFromUrl(url, trackIndex)
                    }
                    // Incremented right after launching, so the count is already raised before the
                    // retry coroutine runs.
                    player.retryCount++

                }
                else{
                    if(player.isAudioPlaying) {
                        player.pauseQuran(true)
                    }
                }

            }

        }

        return true
    }
}
