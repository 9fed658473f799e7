/*
 * Gson model of the entries in one fazael category, each a FazaelDataItem; data defaults to an
 * empty list.
 */
package com.dalvolin.service.network.response.islamifazael.bycat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FazaelByCatResponse(
    @SerializedName("Data")
    val data: List<FazaelDataItem> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
