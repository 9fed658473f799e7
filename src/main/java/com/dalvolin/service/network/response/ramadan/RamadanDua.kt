package com.dalvolin.service.network.response.ramadan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A dua shown on the Ramadan screen (sehri or iftar).
 */
@Keep
data class RamadanDua(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("TextInArabic")
    val textInArabic: String = "",
    @SerializedName("Pronunciation")
    val pronunciation: String = "",
    @SerializedName("Text")
    val text: String = "",
    @SerializedName("contentBaseUrl")
    val contentBaseUrl: String = "",
    @SerializedName("imageurl")
    val imageurl: String = ""
)
