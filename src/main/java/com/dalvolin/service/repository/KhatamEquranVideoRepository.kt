/*
 * Builds JSON request bodies for the Khatam-e-Quran endpoints of deenService and runs each call
 * through apiCall. The two read calls send only the language. The history call also sends the
 * khatam id, the video id and the watched duration.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Khatam-e-Quran videos and the user's watch history.
 */
class KhatamEquranVideoRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    suspend fun getVideos(language: String) = apiCall {
        // The body is a one-field JSON object, e.g. {"language":"bn"} when language is "bn".
        val body = JSONObject().apply { put("language", language) }.toString().toRequestBody(jsonMediaType)
        deenService.getKhatemQuranVideo(body)
    }

    /** Videos the user watched lately. */
    suspend fun getRecentVideos(language: String) = apiCall {
        val body = JSONObject().apply { put("language", language) }.toString().toRequestBody(jsonMediaType)
        deenService.getAllKhatemQuranVideo(body)
    }

    /** Records that the user watched durationSeconds of the video. */
    suspend fun postKhatamQuranHistory(khatamId: Int, videoId: Int, durationSeconds: Int, language: String) = apiCall {
        val body = JSONObject().apply {
            put("khatamId", khatamId)
            put("videoId", videoId)
            // durationSeconds is sent under the plain key "duration".
            put("duration", durationSeconds)
            put("language", language)
        }.toString().toRequestBody(jsonMediaType)
        deenService.recordKhatemQuranClick(body)
    }
}
