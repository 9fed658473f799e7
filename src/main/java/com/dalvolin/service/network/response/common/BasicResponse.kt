package com.dalvolin.service.network.response.common

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply of calls that only report whether they worked; data carries a short text when any.
 */
@Keep
data class BasicResponse(
    @SerializedName("Data")
    val data: String = "",
    @SerializedName("Message")
    val message: String = "",
    @SerializedName("Success")
    val success: Boolean = false
)
