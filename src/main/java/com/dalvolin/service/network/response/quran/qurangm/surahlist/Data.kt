package com.dalvolin.service.network.response.quran.qurangm.surahlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One surah of the list; folderLocation is where its recitation is kept once downloaded.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("SurahId")
    val surahId: Int = 0,
    @SerializedName("SurahName")
    val surahName: String = "",
    @SerializedName("SurahNameInArabic")
    val surahNameInArabic: String = "",
    @SerializedName("SurahNameMeaning")
    val surahNameMeaning: String = "",
    @SerializedName("Origin")
    val origin: String = "",
    @SerializedName("TotalAyat")
    val totalAyat: String = "",
    @SerializedName("ContentUrl")
    val contentUrl: String = "",
    @SerializedName("FolderLocation")
    val folderLocation: String = "",
    @SerializedName("IsFavorite")
    var isFavorite: Boolean = false
)
