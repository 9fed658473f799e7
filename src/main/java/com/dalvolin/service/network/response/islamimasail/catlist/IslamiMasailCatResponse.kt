/*
 * Gson model of the masail category list; data is null when the key is absent and needs a check.
 */
package com.dalvolin.service.network.response.islamimasail.catlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IslamiMasailCatResponse(
    @SerializedName("Data")
    val data: List<Data>? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
