package com.dalvolin.service.network.response.islamifazael

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One fazael/masael category.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("category")
    val category: String = "",
    @SerializedName("imageurl")
    val imageurl: String = ""
)
