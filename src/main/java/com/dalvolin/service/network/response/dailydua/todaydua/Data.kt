package com.dalvolin.service.network.response.dailydua.todaydua

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The dua of the day with its banner image (contentBaseUrl + "/" + imageUrl).
 */
@Keep
data class Data(
    @SerializedName("Id")
    val Id: Int = 0,
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("TextInArabic")
    val textInArabic: String = "",
    @SerializedName("Pronunciation")
    val pronunciation: String = "",
    @SerializedName("contentBaseUrl")
    val contentBaseUrl: String = "",
    @SerializedName("ImageUrl")
    val imageUrl: String = "",
    @SerializedName("IsFavorite")
    var IsFavorite: Boolean = false
)
