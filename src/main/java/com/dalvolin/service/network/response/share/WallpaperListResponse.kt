/*
 * Carries a list of sharing backgrounds in the server's reply envelope.
 */
package com.dalvolin.service.network.response.share

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An omitted Data key leaves an empty list.
 */
@Keep
data class WallpaperListResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
