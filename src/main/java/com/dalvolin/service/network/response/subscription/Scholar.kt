/*
 * Gson model of one scholar, as listed in the subscription page reply, with name and image URL.
 */
package com.dalvolin.service.network.response.subscription

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Scholar(
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("ImageUrl")
    val imageUrl: String = ""
)
