package com.dalvolin.service.network.response.dailydua.favdua

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One dua. isFavorite and isExpanded are flipped by the list as the user taps.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("DuaId")
    val duaId: Int = 0,
    @SerializedName("CategoryId")
    val categoryId: Int = 0,
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("Text")
    val text: String = "",
    @SerializedName("TextInArabic")
    val textInArabic: String = "",
    @SerializedName("Transliteration")
    val transliteration: String = "",
    @SerializedName("Benefit")
    val benefit: String = "",
    @SerializedName("Source")
    val source: String = "",
    @SerializedName("IsFavorite")
    var isFavorite: Boolean = false,
    var isExpanded: Boolean = false
)
