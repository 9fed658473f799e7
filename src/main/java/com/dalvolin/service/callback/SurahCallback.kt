/*
 * One optional hook that receives the entry chosen from the surah list.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.network.response.quran.qurangm.surahlist.Data

interface SurahCallback {
    fun onSurahSelected(surahData: Data) {}
}
