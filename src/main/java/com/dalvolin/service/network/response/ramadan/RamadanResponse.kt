/*
 * Wraps the Ramadan screen's data in the server's reply envelope.
 */
package com.dalvolin.service.network.response.ramadan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * data defaults to an empty Data, not null.
 */
@Keep
data class RamadanResponse(
    @SerializedName("Data")
    val data: Data = Data(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
