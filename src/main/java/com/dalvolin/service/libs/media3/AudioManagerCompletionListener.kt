/*
 * Runs when playback finishes. If notifyCallback is set it reports a stop, then releases the
 * player held by the AudioManager singleton and nulls it out.
 */
package com.dalvolin.service.libs.media3

import android.media.MediaPlayer

class AudioManagerCompletionListener(
    type: Int,
    private val manager: AudioManager,
    private val notifyCallback:Boolean): MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        if(notifyCallback){
          manager.callback?.onStop()
        }

        AudioManager.instance?.mediaPlayer?.release()
        AudioManager.instance?.mediaPlayer = null




    }
}
