package com.dalvolin.service.network.response.islamifazael.bycat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One entry of a category: title, Arabic text, its meaning (text) and source (reference).
 */
@Keep
data class FazaelDataItem(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("CategoryId")
    val categoryId: Int = 0,
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("textinarabic")
    val textinarabic: String? = null,
    @SerializedName("Text")
    val text: String = "",
    @SerializedName("Reference")
    val reference: String = "",
    @SerializedName("IsFavorite")
    var isFavorite: Boolean = false
)
