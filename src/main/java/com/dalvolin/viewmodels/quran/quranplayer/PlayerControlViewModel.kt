package com.dalvolin.viewmodels.quran.quranplayer

import androidx.lifecycle.ViewModel
import com.dalvolin.service.repository.PlayerSettingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Saves the Quran player settings the reading screen and player settings pages change.
 */
@HiltViewModel
class PlayerControlViewModel @Inject constructor(private val repository: PlayerSettingRepository) : ViewModel() {

    suspend fun getSettings() = repository.getSettings()

    /** Option 1: show the transliteration. */
    suspend fun applyOption1(enabled: Boolean) = repository.update { it.transliteration = enabled }

    /** Option 2: show the translation (meaning). */
    suspend fun applyOption2(enabled: Boolean) = repository.update { it.bnMeaning = enabled }

    /** Option 6: scroll along with the recitation. */
    suspend fun applyOption6(enabled: Boolean) = repository.update { it.autoScroll = enabled }

    /** Option 7: play the next surah when one ends. */
    suspend fun applyOption7(enabled: Boolean) = repository.update { it.autoPlayNext = enabled }

    /** Arabic text size. */
    suspend fun setFontSize(size: Float) = repository.update { it.themeFontSize = size }

    suspend fun setBanglaFontSize(size: Float) = repository.update { it.translationFontSize = size }

    /** The chosen bn and en translators (0: none). */
    suspend fun setTranslators(bn: Int, en: Int) = repository.update { it.bnTranslator = bn; it.enTranslator = en }

    suspend fun setEnglishFontSize(size: Float) = repository.update { it.englishFontSize = size }
}
