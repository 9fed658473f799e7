/*
 * Fetches the five pillars of Islam content for one language. It posts a JSON body holding only
 * that language to DeenService.getPillarsOfIslam inside apiCall.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

class FivePillarsRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    suspend fun getFivePillars(language: String) = apiCall {
        val body = JSONObject().apply { put("language", language) }.toString().toRequestBody(jsonMediaType)
        deenService.getPillarsOfIslam(body)
    }
}
