/*
 * Starts recitation as soon as a MediaPlayer is prepared and pushes the new position to the UI,
 * for both online and offline players. Each listener starts the service's player and starts the
 * notification only the first time, moving notificationState from 0 to 1. It derives a surah
 * progress percentage from the ayat position and replaces any running progress timer with one
 * built from that percentage and the track duration. The online listener also informs the ayat
 * view holder and the current fragment, while the offline one counts ayat from one.
 */
package com.dalvolin.service.libs.media3

import android.media.MediaPlayer
import android.util.Log
import com.dalvolin.service.callback.quran.QuranPlayerCallback
import com.dalvolin.utils.singleton.CallBackProvider

object QuranPlayerPreparedListener {

   class QuranOnlinePreparedListener(private val service: QuranPlayer) : MediaPlayer.OnPreparedListener{
       override fun onPrepared(mp: MediaPlayer?) {
           Log.e("QURANPLAY", service.mediaPlayer?.duration.toString())
           service.mediaPlayer?.start()
           service.ayatViewHolder?.let {

               it.onAyatPrepared(service.currentAyat,service.mediaPlayer?.duration?.toLong(),service.currentSurah)
           }
           if(service.notificationState == 0) {
               service.startNotification()
               service.notificationState = 1
           }

           val position = service.currentAyat
           val durationInt = service.mediaPlayer?.duration

           // With 20 ayat, tick is 5.0, so ayat index 3 gives 15 %.
           val tick         = 100.0 / service.totalAyat            // % per ayat
           val progress     = (position * tick)            // e.g. ayat idx 0 → 0 %

           //  -- Clamp edge cases ------------------------------------
           val safeProgress = when {
               progress <= 0   -> 0.5                      // show first inch when starting
               progress > 100  -> 100.0
               else            -> progress
           }

           // Cancelling first keeps one timer per service; if the duration is null the timer
           // becomes null and nothing starts.
           service.progressTimer?.cancel()
           service.progressTimer = durationInt?.let { QuranPlayer.playerProgress(tick, it, safeProgress, service, it.toLong()) }
           service.progressTimer?.start()



           // Re-read on every prepare so a fragment shown since the last ayat gets the update;
           // null when it does not implement QuranPlayerCallback.
           service.fragmentCallback = CallBackProvider.currentFragment as? QuranPlayerCallback
           service.fragmentCallback?.onQuranPositionChanged(position,service.mediaPlayer?.duration?.toLong(), service.totalAyat)

           service.playerCallback?.onQuranPositionChanged(position, service.mediaPlayer?.duration?.toLong(), service.totalAyat)

       }


   }

    class QuranOfflinePreparedListener(private val service: QuranPlayerOffline) : MediaPlayer.OnPreparedListener{
        override fun onPrepared(mp: MediaPlayer?) {
            service.mediaPlayer?.start()


            if(service.notificationState == 0) {
                service.startNotification()
                service.notificationState = 1
            }

            // Positions are 1-based here: currentAyat 0 reports ayat 1, and with 10 ayat that is
            // 10 % progress.
            val position = service.currentAyat + 1
            val durationInt = service.mediaPlayer?.duration

            val tick         = 100.0 / service.surahData!!.totalAyat!!.toDouble()            // % per ayat
            val progress     = (position * tick)

            //  -- Clamp edge cases ------------------------------------
            val safeProgress = when {
                progress <= 0   -> 0.5                      // show first inch when starting
                progress > 100  -> 100.0
                else            -> progress
            }

            service.progressTimer?.cancel()
            service.progressTimer = durationInt?.let { QuranPlayerOffline.playerProgress(tick, it, safeProgress, service, it.toLong()) }
            service.progressTimer?.start()


            service.playerCallback?.onQuranPositionChanged(service.currentAyat + 1,service.mediaPlayer?.duration?.toLong(), service.surahData?.totalAyat?.toInt() ?: 0)

        }


    }


}
