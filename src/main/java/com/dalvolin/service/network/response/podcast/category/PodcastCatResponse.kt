/*
 * Carries a category's podcast list with the server's message and success flag.
 */
package com.dalvolin.service.network.response.podcast.category

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Without a Data key, data stays an empty list.
 */
@Keep
data class PodcastCatResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
