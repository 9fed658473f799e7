package com.dalvolin.service.network.response.podcast.comment

import androidx.annotation.Keep
import com.dalvolin.service.network.response.paging.Pagination
import com.google.gson.annotations.SerializedName

/**
 * One page of comments.
 */
@Keep
data class Data(
    @SerializedName("Comments")
    val comments: List<Comment> = emptyList(),
    @SerializedName("Pagination")
    val pagination: Pagination? = null
)
