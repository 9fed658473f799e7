package com.dalvolin.service.network.response.payment.recurring

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Whether the user has a running auto-renewing subscription; message names it when so.
 */
@Keep
data class CheckRecurringResponse(
    @SerializedName("Data")
    val data: String? = null,
    @SerializedName("Message")
    val message: String = "",
    @SerializedName("Success")
    val success: Boolean = false
)
