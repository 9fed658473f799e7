/*
 * Requests the download of a surah-list Data entry and reports an integer download status for each
 * audio id.
 */
package com.dalvolin.service.callback.quran

interface QuranOfflineDownloadCallback {
    fun onQuranSurahDownloadRequested(data: com.dalvolin.service.network.response.quran.qurangm.surahlist.Data)
    fun onQuranDownloadStatus(status:Int, audioId:String)
}
