/*
 * Makes two requests to DashboardService, each a JSON body posted inside apiCall.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DashboardService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * The dashboard patches and the device's push token.
 */
class DashboardRepository @Inject constructor(private val dashboardService: DashboardService) : ApiCall {

    suspend fun getDashboardData(language: String) = apiCall {
        val body = JSONObject().apply {
            put("language", language)
            // The platform is hard-coded, so every dashboard request reports "android".
            put("device", "android")
        }.toString().toRequestBody(jsonMediaType)
        dashboardService.getDashboardData(body)
    }

    suspend fun updateFcmToken(token: String) = apiCall {
        // Only the token is sent; the body does not say which user it belongs to.
        val body = JSONObject().apply { put("token", token) }.toString().toRequestBody(jsonMediaType)
        dashboardService.updateFcmToken(body)
    }
}
