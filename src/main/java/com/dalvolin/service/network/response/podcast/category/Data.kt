package com.dalvolin.service.network.response.podcast.category

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One podcast of a category.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("CategoryId")
    val categoryId: Int = 0,
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("Description")
    val description: String = "",
    @SerializedName("imageurl1")
    val imageurl1: String = "",
    @SerializedName("contentBaseUrl")
    val contentBaseUrl: String = "",
    @SerializedName("VideoUrl")
    val videoUrl: String = "",
    @SerializedName("IsLive")
    val isLive: Boolean = false,
    @SerializedName("PublishedAt")
    val publishedAt: String = ""
)
