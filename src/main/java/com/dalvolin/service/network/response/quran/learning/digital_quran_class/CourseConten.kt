package com.dalvolin.service.network.response.quran.learning.digital_quran_class

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One lesson of a course. status tells whether it is open to the user; isPlaying is screen state.
 */
@Keep
data class CourseConten(
    @SerializedName("ContentId")
    val contentId: Int = 0,
    @SerializedName("ContenTtitle")
    val contenTtitle: String = "",
    @SerializedName("ContentUrl")
    val contentUrl: String = "",
    @SerializedName("Duration")
    val duration: String = "",
    @SerializedName("ShowQuiz")
    val showQuiz: Boolean = false,
    @SerializedName("Status")
    val status: Boolean = false,
    @SerializedName("IsCompleted")
    val isCompleted: Boolean = false,
    var isPlaying: Boolean = false
)
