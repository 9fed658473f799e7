package com.dalvolin.service.network.response.hadith

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One hadith collection (book).
 */
@Keep
data class DataX(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("ArabicTitle")
    val arabicTitle: String = "",
    @SerializedName("ImageUrl")
    val imageUrl: String = "",
    @SerializedName("TotalAvailableHadith")
    val totalAvailableHadith: Int = 0
)
