/*
 * Gson model of the hadith book list; each element is a nullable DataX, so null rows need a check.
 */
package com.dalvolin.service.network.response.hadith

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HadithCollectionResponse(
    @SerializedName("Data")
    val data: List<DataX?> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
