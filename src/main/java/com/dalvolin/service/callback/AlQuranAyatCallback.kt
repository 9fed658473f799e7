/*
 * Declares the events an Al Quran ayat screen and its adapter exchange: navigation, refresh and
 * retry, playback progress, bookmarks, option picks, sharing and loading state. Almost every hook
 * has an empty default, so an implementer overrides only the ones it needs.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.models.quran.OptionList
import com.dalvolin.service.network.response.quran.qurangm.ayat.Ayath
import com.dalvolin.views.adapters.quran.AlQuranAyatAdapter

interface AlQuranAyatCallback {
    
    fun onBackPressed() {}
    fun onRefresh() {}
    fun onRetry() {}
    fun onPageChanged(position: Int) {}
    fun onScrollEnd() {}
    fun onAyatClick(ayat: Ayath) {}
    fun onAyatPlay(ayat: Ayath, position: Int) {}
    fun onBookmarkChanged(position: Int, updatedId: Long?) {}
    fun onPlaybackUpdate(position: Int, ayatNo: Int, totalAyat: Int, surahNo: String) {}
    fun onAudioStop() {}
    fun onAyatChanged(position: Int) {}
    fun onActionClick() {}
    fun onAyatClicked(surahId: Int, verseId: Int, position: Int, arabOrTafsir: String) {}
    fun onShareAyat(arabicText: String, translation: String, transliteration: String, verseKey: String) {}
    fun onViewHolderBound(holder: AlQuranAyatAdapter.ViewHolder) {}
    
    fun showError(message: String) {}
    fun showProgress() {}
    fun hideProgress() {}
    
    fun setLoading(isLoading: Boolean) {}
    fun onAyatsLoaded(page: Int, ayats: ArrayList<Ayath>) {}
    
    fun setBookmarked(isBookmarked: Boolean) {}
    
    fun onOptionSelected(option: OptionList, ayat: Ayath?) {}
    
    fun openAyatDetail(titleString: String, ayatString: String, surahTitle: String, surahTitleBangla: String) {}
    
    /**
     * Unlike the hooks above, these four getters have no default body, so every implementer must
     * supply the ayat list, selected options, bookmarks and translations.
     */
    fun getAyats(): ArrayList<Ayath>
    fun getSelectedAyats(): ArrayList<OptionList>
    fun getBookmarks(): ArrayList<Int>
    fun getTranslations(): ArrayList<Pair<String, String>>
    
    fun clearAyats() {}
}
