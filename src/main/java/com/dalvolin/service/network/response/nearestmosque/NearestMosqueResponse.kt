package com.dalvolin.service.network.response.nearestmosque

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A nearby search reply; next_page_token is set when more results can be fetched.
 */
@Keep
data class NearestMosqueResponse(
    @SerializedName("results")
    val results: List<Result> = emptyList(),
    @SerializedName("status")
    val status: String = "",
    @SerializedName("next_page_token")
    val next_page_token: String? = null
)
