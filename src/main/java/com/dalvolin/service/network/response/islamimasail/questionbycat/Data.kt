package com.dalvolin.service.network.response.islamimasail.questionbycat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One question with who asked it, how it was asked (anonymous/public) and how often it was read
 * and bookmarked. The parameter order is the one the last-questions patch builds it with.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("IsFavorite")
    val isFavorite: Boolean = false,
    @SerializedName("answer")
    val answer: String = "",
    @SerializedName("category")
    val category: String = "",
    @SerializedName("categoryId")
    val categoryId: Int = 0,
    @SerializedName("complexion")
    val complexion: String = "",
    @SerializedName("contentBaseUrl")
    val contentBaseUrl: String = "",
    @SerializedName("favCount")
    val favCount: Int = 0,
    @SerializedName("imageurl")
    val imageurl: String = "",
    @SerializedName("isAnonymous")
    val isAnonymous: Boolean = false,
    @SerializedName("isPublic")
    val isPublic: Boolean = false,
    @SerializedName("language")
    val language: String = "",
    @SerializedName("qRaiserName")
    val qRaiserName: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("viewCount")
    val viewCount: Int = 0
)
