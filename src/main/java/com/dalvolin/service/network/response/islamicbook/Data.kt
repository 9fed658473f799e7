package com.dalvolin.service.network.response.islamicbook

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One book: contenturl is its PDF, imageurl1 its cover.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("AuthorName")
    val authorName: String = "",
    @SerializedName("imageurl1")
    val imageurl1: String = "",
    @SerializedName("contenturl")
    val contenturl: String = "",
    @SerializedName("CategoryId")
    val categoryId: Int = 0,
    @SerializedName("IsFavorite")
    var IsFavorite: Boolean = false
)
