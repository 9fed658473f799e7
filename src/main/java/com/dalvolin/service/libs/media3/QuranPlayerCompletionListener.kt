/*
 * Advances recitation when an ayat's audio finishes, for both the online QuranPlayer and
 * QuranPlayerOffline. The online listener lets the service record the finish first. Then, if the
 * adapter on screen shows the same surah, it either moves the highlight and plays the next ayat,
 * or just redraws the finished row. The offline listener builds the next file name itself and
 * plays it, or marks the surah completed and pauses once the end is reached or no surah is loaded.
 */
package com.dalvolin.service.libs.media3

import android.media.MediaPlayer
import java.io.File

object QuranPlayerCompletionListener {

    class QuranOnlineCompletionListener(private val service: QuranPlayer): MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer?) {


            service.onAyatFinished()
            // Stops here when onAyatFinished leaves currentAyat negative, and the view holder is
            // not touched.
            if(service.currentAyat < 0){
                return
            }
            service.ayatViewHolder?.let {
                val position = service.currentAyat-1
                val surah = service.currentSurah
                it.setPlayingState(false)
                // Directly refresh current adapter if it's showing the same surah
                if(it.adapter.surahNumber == surah){
                    val adapter = it.adapter
                    if (adapter.autoPlayNext) {
                        if(service.currentAyat < it.adapter.ayatList.size){
                            // Redraws the row that was highlighted, skipped when no row is marked
                            // (negative position).
                            adapter.playingPosition.takeIf { v -> v >= 0 }?.let {
                                    prev -> adapter.refreshAyat(prev, true) }

                            if(adapter.playingPosition != service.currentAyat)
                                adapter.playingPosition = service.currentAyat

                            adapter.playCurrentAyat()
                        }
                        else {
                            if(!adapter.autoPlayNext) {
                                adapter.playingPosition = 0
                            }
                            adapter.refreshAyat(position, true)
                        }
                        // Reported whether the next ayat played or the list had ended.
                        adapter.callback.onAyatChanged(service.currentAyat)
                    } else {
                        adapter.refreshAyat(position, true)
                    }

                }
            }

        }


    }

    class QuranOfflineCompletionListener(private val service: QuranPlayerOffline): MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer?) {


            var currentIndex = service.currentAyat
            currentIndex++

            val surah = service.surahData
            surah?.let {
                if (currentIndex + 1 < it.totalAyat!!.toInt()) {
                    service.currentAyat = currentIndex
                    // With currentAyat 0 and 10 ayat, currentIndex becomes 1, 2 < 10 holds, and
                    // the file name uses ayat number 3.
                    val nextAyatNumber = currentIndex + 2
                    val folderLocation = surah.folderLocation
                    val surahNumber = surah.surahId
                    val fileName =
                        "${QuranPlayerOffline.padNumber(surahNumber)}${QuranPlayerOffline.padNumber(nextAyatNumber)}.mp3"

                    val file = File(folderLocation, fileName)
                    service.playRawAudioFile(service, file)
                } else {
                    // With false passed to pausePlayer, the surah end is treated differently from
                    // a focus loss.
                    service.isSurahCompleted = true
                    service.pausePlayer(false)
                }


            } ?: service.pausePlayer(false)
        }


    }


}
