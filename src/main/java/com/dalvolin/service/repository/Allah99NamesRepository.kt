/*
 * Fetches one page of the 99 names of Allah in a given language. It posts a JSON body to
 * DeenService inside apiCall.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

class Allah99NamesRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    suspend fun getAllah99Names(language: String, page: Int, pageSize: Int) = apiCall {
        val body = JSONObject().apply {
            put("language", language)
            put("page", page)
            // The page size goes out under the key "limit".
            put("limit", pageSize)
        }.toString().toRequestBody(jsonMediaType)
        deenService.get99NameOfAllah(body)
    }
}
