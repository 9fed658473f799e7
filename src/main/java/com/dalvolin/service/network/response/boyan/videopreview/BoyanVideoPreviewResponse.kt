/*
 * Gson model of one page of boyan videos: data holds the rows, pagination the paging info, and
 * success with message the call's outcome.
 */
package com.dalvolin.service.network.response.boyan.videopreview

import androidx.annotation.Keep
import com.dalvolin.service.network.response.paging.Pagination
import com.google.gson.annotations.SerializedName

@Keep
data class BoyanVideoPreviewResponse(
    @SerializedName("Data")
    val data: List<Data>? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Pagination")
    val pagination: Pagination? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
