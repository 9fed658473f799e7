package com.dalvolin.service.network.response.quran.qurangm.ayat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One verse: verseKey is "surah:verse".
 */
@Keep
data class Ayath(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("SurahId")
    val surahId: Int = 0,
    @SerializedName("VerseId")
    val verseId: Int = 0,
    @SerializedName("VerseKey")
    val verseKey: String = "",
    @SerializedName("JuzId")
    val juzId: Int = 0,
    @SerializedName("ArabicText")
    val arabicText: String = "",
    @SerializedName("Transliteration")
    val transliteration: String = "",
    @SerializedName("Translation")
    val translation: String = "",
    /** The ayat's translation by each translator, by the translator's id. */
    @SerializedName("Translations")
    val translations: Map<String, String> = emptyMap(),
    @SerializedName("AudioUrl")
    val audioUrl: String = "",
    @SerializedName("IsFavorite")
    var isFavorite: Boolean = false
)
