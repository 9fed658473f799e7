package com.dalvolin.service.network.response.prayerlearning.visualization

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One step of a prayer: a picture and its text.
 */
@Keep
data class Content(
    @SerializedName("ImageUrl")
    val imageUrl: String = "",
    @SerializedName("Text")
    val text: String = ""
)
