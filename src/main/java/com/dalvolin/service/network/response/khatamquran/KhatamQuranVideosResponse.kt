package com.dalvolin.service.network.response.khatamquran

import androidx.annotation.Keep
import com.dalvolin.service.network.response.common.CommonCardData
import com.google.gson.annotations.SerializedName

/**
 * The khatam-e-Quran videos, each a card (title, imageurl, videourl, durations in seconds).
 */
@Keep
data class KhatamQuranVideosResponse(
    @SerializedName("Data")
    val data: List<CommonCardData>? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean? = null
)
