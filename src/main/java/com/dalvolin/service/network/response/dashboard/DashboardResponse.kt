/*
 * Gson model of the home screen: data lists its patches in server order and is empty when the key
 * is absent.
 */
package com.dalvolin.service.network.response.dashboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DashboardResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
