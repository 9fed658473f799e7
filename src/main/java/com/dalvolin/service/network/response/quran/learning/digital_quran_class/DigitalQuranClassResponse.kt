/*
 * Wraps one digital Quran course in the server's reply envelope.
 */
package com.dalvolin.service.network.response.quran.learning.digital_quran_class

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * data is null when the reply omits it.
 */
@Keep
data class DigitalQuranClassResponse(
    @SerializedName("Data")
    val data: Data? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
