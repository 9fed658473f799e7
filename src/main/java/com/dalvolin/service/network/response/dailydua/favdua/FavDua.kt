/*
 * Gson model of the favourite dua list; data is null when the server leaves the key out.
 */
package com.dalvolin.service.network.response.dailydua.favdua

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FavDua(
    @SerializedName("Data")
    val data: List<Data>? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
