/*
 * Maps the server's category reply; each Category pairs an id with its name.
 */
package com.dalvolin.service.network.response.share

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The background categories.
 */
@Keep
data class WallpaperCat(
    @SerializedName("Data")
    val data: List<Category> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * Missing keys leave id at 0 and an empty name.
     */
    @Keep
    data class Category(
        @SerializedName("Id")
        val id: Int = 0,
        @SerializedName("category")
        val category: String = ""
    )
}
