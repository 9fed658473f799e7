/*
 * Gson model of the sub-category card list: data holds the cards, totalData the server's count,
 * and success with message the outcome.
 */
package com.dalvolin.service.network.response.common.subcatcardlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubCatResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false,
    @SerializedName("TotalData")
    val totalData: Int = 0
)
