/*
 * Holds the title and header image of a prayer's step-by-step guide.
 */
package com.dalvolin.service.network.response.prayerlearning.visualization

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave empty strings.
 */
@Keep
data class Head(
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("ImageUrl")
    val imageUrl: String = ""
)
