/*
 * Wraps one surah's descriptive text in the server's reply envelope.
 */
package com.dalvolin.service.network.response.quran.surah_details

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * data is null when the reply omits it.
 */
@Keep
data class SurahDetails(
    @SerializedName("Data")
    val data: Data? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * Missing keys leave surahId at 0 and the strings empty.
     */
    @Keep
    data class Data(
        @SerializedName("SurahId")
        val surahId: Int = 0,
        @SerializedName("SurahName")
        val surahName: String = "",
        @SerializedName("Details")
        val details: String = ""
    )
}
