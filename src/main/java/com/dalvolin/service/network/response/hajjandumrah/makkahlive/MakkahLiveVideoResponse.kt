/*
 * Gson model of the live stream list: data holds one nested Data per stream, with its title,
 * stream URL and thumbnail, and is empty when the key is absent; success and message give the
 * call's outcome.
 */
package com.dalvolin.service.network.response.hajjandumrah.makkahlive

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MakkahLiveVideoResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * One live stream (Makkah, Madinah …).
     */
    @Keep
    data class Data(
        @SerializedName("Id")
        val id: Int = 0,
        @SerializedName("Title")
        val title: String = "",
        @SerializedName("VideoUrl")
        val videoUrl: String = "",
        @SerializedName("imageurl")
        val imageurl: String = ""
    )
}
