package com.dalvolin.service.network.response.quran.qurangm.ayat

import androidx.annotation.Keep
import com.dalvolin.service.models.quran.quranplayer.PlayerCommonSelectionData
import com.google.gson.annotations.SerializedName

/**
 * One page of verses of a surah or juz.
 */
@Keep
data class Data(
    @SerializedName("Ayaths")
    val ayaths: List<Ayath> = emptyList(),
    @SerializedName("SurahId")
    val surahId: Int = 0,
    @SerializedName("SurahName")
    val surahName: String = "",
    @SerializedName("TotalAyat")
    val totalAyat: Int = 0,
    /** The translators whose lines the ayat carry (id, title, language). */
    @SerializedName("Translators")
    val translators: List<PlayerCommonSelectionData> = emptyList()
)
