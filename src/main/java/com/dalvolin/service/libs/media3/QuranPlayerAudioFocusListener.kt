/*
 * Pauses Quran playback when audio focus is lost, with one listener for the online QuranPlayer and
 * one for QuranPlayerOffline. Permanent and transient loss both lead to the same pause call with
 * true. Other focus changes, including regaining focus, are ignored, so playback does not resume
 * by itself.
 */
package com.dalvolin.service.libs.media3

import android.media.AudioManager
import android.util.Log

object QuranPlayerAudioFocusListener {

    class QuranOnlineAudioFocusListener(private val service: QuranPlayer) :
        AudioManager.OnAudioFocusChangeListener {

        override fun onAudioFocusChange(focusChange: Int) {

            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS ->
                {
                    Log.e("pauseQuranService","called")
                    service.pauseQuran(true)
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    service.pauseQuran(true)

                }

            }
        }
    }


    class QuranOfflineAudioFocusListener(private val service: QuranPlayerOffline) :
        AudioManager.OnAudioFocusChangeListener {

        override fun onAudioFocusChange(focusChange: Int) {

            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS ->
                {
                    service.pausePlayer(true)
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    service.pausePlayer(true)

                }

            }
        }
    }
}
