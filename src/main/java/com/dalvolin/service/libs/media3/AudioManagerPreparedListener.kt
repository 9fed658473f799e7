/*
 * Starts playback once preparation finishes. If the singleton's player is not already playing, it
 * tells the main activity that audio is ready, optionally signals the callback's next step, then
 * starts the player.
 */
package com.dalvolin.service.libs.media3

import android.media.MediaPlayer
import android.util.Log
import com.dalvolin.views.main.MainActivity

class AudioManagerPreparedListener(type: Int, private val manager: AudioManager, private val notifyCallback:Boolean) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {


        Log.e("MymediaPlayer", "setOnPreparedListener")

        // Nothing happens if the singleton or its player is null.
        val mpReturn =  AudioManager.instance?.mediaPlayer?: return
        if(!mpReturn.isPlaying) {
            MainActivity.instance?.onAudioPrepared()
            if (notifyCallback) {
                manager.callback?.onNext()
            }

            AudioManager.instance?.mediaPlayer?.start()
        }


    }
}
