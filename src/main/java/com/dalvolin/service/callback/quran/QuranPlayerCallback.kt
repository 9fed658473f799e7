/*
 * Carries Quran playback: requests to play a surah or para Data entry, then position updates with
 * a nullable duration, plus pause, completion and close events.
 */
package com.dalvolin.service.callback.quran

interface QuranPlayerCallback {
    fun onSurahPlayRequested(data: com.dalvolin.service.network.response.quran.qurangm.surahlist.Data)
    fun onParaPlayRequested(data: com.dalvolin.service.network.response.quran.qurangm.paralist.Data)
    fun onQuranPositionChanged(position:Int,duration:Long?,total:Int)
    fun onQuranPlayerClosed()
    fun onQuranPlayerPaused()
    fun onQuranPlayerCompleted()
}
