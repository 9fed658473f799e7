/*
 * Makes two requests to DeenService, each a JSON body holding the language, posted inside apiCall.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Islamic virtues (fazael): categories and the items of a category.
 */
class IslamiFazaelRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    suspend fun getFazaelCategories(language: String) = apiCall {
        val body = JSONObject().apply { put("language", language) }.toString().toRequestBody(jsonMediaType)
        // The categories come from the getFazaelMasailList endpoint.
        deenService.getFazaelMasailList(body)
    }

    /**
     * The parameter order is language first, then the category ID.
     */
    suspend fun getFazaelByCategory(language: String, categoryId: Int) = apiCall {
        val body = JSONObject().apply {
            put("language", language)
            // The category ID goes under the key "category", and the list is not paged.
            put("category", categoryId)
        }.toString().toRequestBody(jsonMediaType)
        deenService.getFazaelByCategory(body)
    }
}
