package com.dalvolin.service.network.response.dailydua.alldua

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One dua category.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("Category")
    val category: String = "",
    @SerializedName("ImageUrl")
    val imageUrl: String = "",
    @SerializedName("TotalDua")
    val totalDua: Int = 0
)
