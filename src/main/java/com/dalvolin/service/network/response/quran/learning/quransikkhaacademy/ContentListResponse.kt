/*
 * Maps the partner's reply; its lessons sit in data.result, where duration and video_url may be
 * null.
 */
package com.dalvolin.service.network.response.quran.learning.quransikkhaacademy

import androidx.annotation.Keep

/**
 * A course's lesson list from the learning partner.
 */
@Keep
data class ContentListResponse(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val status: String
) {
    @Keep
    data class Data(
        val result: List<Result>
    ) {
        @Keep
        data class Result(
            val id: Int,
            val title: String,
            val duration: String?,
            val video_url: String?
        )
    }
}
