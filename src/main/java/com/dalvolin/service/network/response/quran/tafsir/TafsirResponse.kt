/*
 * Carries the commentary on verses, one entry per verse and author, in the reply envelope.
 */
package com.dalvolin.service.network.response.quran.tafsir

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An omitted Data key leaves an empty list; a verse's entries are found by matching both surahId
 * and verseId.
 */
@Keep
data class TafsirResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * The commentary of one verse by one author (HTML text).
     */
    @Keep
    data class Data(
        @SerializedName("SurahId")
        val surahId: Int = 0,
        @SerializedName("VerseId")
        val verseId: Int = 0,
        @SerializedName("Author")
        val author: String = "",
        @SerializedName("Text")
        val text: String = ""
    )
}
