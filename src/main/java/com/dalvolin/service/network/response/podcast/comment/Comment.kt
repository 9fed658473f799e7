package com.dalvolin.service.network.response.podcast.comment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One chat comment under a podcast. uImage is a full URL for social-login users (isSocial),
 * otherwise a path under the content host.
 */
@Keep
data class Comment(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("UName")
    val uName: String = "",
    @SerializedName("UImage")
    val uImage: String = "",
    @SerializedName("IsSocial")
    val isSocial: Boolean = false,
    @SerializedName("Text")
    val text: String = "",
    @SerializedName("CTime")
    val cTime: String = "",
    @SerializedName("LikeCount")
    val likeCount: Int = 0,
    @SerializedName("IsLiked")
    val isLiked: Boolean = false
)
