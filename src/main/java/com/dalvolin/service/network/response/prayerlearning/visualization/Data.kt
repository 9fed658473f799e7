/*
 * Pairs a prayer's heading with its picture-and-text steps.
 */
package com.dalvolin.service.network.response.prayerlearning.visualization

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Omitted keys give an empty Head and no steps.
 */
@Keep
data class Data(
    @SerializedName("Head")
    val head: Head = Head(),
    @SerializedName("Content")
    val content: List<Content> = emptyList()
)
