package com.dalvolin.service.network.response.prayerlearning

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One prayer-learning category.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("category")
    val category: String = "",
    @SerializedName("imageurl")
    val imageUrl: String = ""
)
