/*
 * Posts JSON bodies to deenService through apiCall. One call fetches the prayer-learning page
 * patches, and the other fetches one prayer's step-by-step visualization.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Prayer learning: the page's patches and the steps (visualization) of one prayer.
 */
class PrayerLearningRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    suspend fun getPrayerPatch(language: String) = apiCall {
        val body = JSONObject().apply {
            put("language", language)
            // device is always the fixed string "android" on the patch request. The visualization
            // request sends no device field.
            put("device", "android")
        }.toString().toRequestBody(jsonMediaType)
        deenService.getPrayerPatch(body)
    }

    suspend fun getVisualization(language: String, id: Int) = apiCall {
        val body = JSONObject().apply {
            put("language", language)
            put("id", id)
        }.toString().toRequestBody(jsonMediaType)
        deenService.getVisualization(body)
    }
}
