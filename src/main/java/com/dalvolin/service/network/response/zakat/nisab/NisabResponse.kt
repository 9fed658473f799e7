package com.dalvolin.service.network.response.zakat.nisab

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Today's gold and silver rates (per gram) and the nisab worked out from them.
 */
@Keep
data class NisabResponse(
    @SerializedName("Data")
    val data: Data? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    @Keep
    data class Data(
        @SerializedName("GoldRate")
        val goldRate: Double = 0.0,
        @SerializedName("SilverRate")
        val silverRate: Double = 0.0,
        @SerializedName("Nisab")
        val nisab: Double = 0.0
    )
}
