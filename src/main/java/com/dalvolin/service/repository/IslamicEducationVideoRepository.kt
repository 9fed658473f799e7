/*
 * Makes two DeenService requests, sent as JSON bodies inside apiCall. One fetches the lessons for
 * a language, and the other records viewing time.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Islamic education video lessons and the user's watch history.
 */
class IslamicEducationVideoRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    suspend fun getEducationVideos(language: String) = apiCall {
        val body = JSONObject().apply { put("language", language) }.toString().toRequestBody(jsonMediaType)
        // The lessons come from the getIslamicEducationStories endpoint.
        deenService.getIslamicEducationStories(body)
    }

    /** Records that the user watched durationSeconds of lesson contentId. */
    suspend fun setContentHistory(language: String, contentId: Int, durationSeconds: Int) = apiCall {
        val body = JSONObject().apply {
            put("language", language)
            put("contentId", contentId)
            // The key carries no unit; the value is the seconds count the caller passes, for
            // example 90 for a minute and a half.
            put("duration", durationSeconds)
        }.toString().toRequestBody(jsonMediaType)
        deenService.setIslamicContentHistory(body)
    }
}
