/*
 * Wraps a prayer's step-by-step guide in the server's reply envelope.
 */
package com.dalvolin.service.network.response.prayerlearning.visualization

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * data is null when the reply omits it.
 */
@Keep
data class VisualizationResponse(
    @SerializedName("Data")
    val data: Data? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
