package com.dalvolin.service.network.response.share

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One background image for sharing text (imageurl is a path under the content host).
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("CategoryId")
    val categoryId: Int = 0,
    @SerializedName("imageurl")
    val imageurl: String = ""
)
