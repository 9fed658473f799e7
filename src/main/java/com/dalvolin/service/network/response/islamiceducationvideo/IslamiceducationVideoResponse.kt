/*
 * Gson model of the lesson video list, which is empty when the key is absent. Each nested Data
 * gives a lesson's title, image and video URLs, its length in seconds and durationWatched. Both
 * ints default to 0, so a lesson sent without them reads as zero length and unwatched.
 */
package com.dalvolin.service.network.response.islamiceducationvideo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IslamiceducationVideoResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * One lesson video.
     */
    @Keep
    data class Data(
        @SerializedName("Id")
        val id: Int = 0,
        @SerializedName("Title")
        val title: String = "",
        @SerializedName("imageurl")
        val imageurl: String = "",
        @SerializedName("videourl")
        val videourl: String = "",
        @SerializedName("DurationInSec")
        val durationInSec: Int = 0,
        @SerializedName("DurationWatched")
        val durationWatched: Int = 0
    )
}
