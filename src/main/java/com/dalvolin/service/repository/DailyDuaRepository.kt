/*
 * Sends dua requests. Each method posts a small JSON body, always holding the language, to
 * DeenService inside apiCall and returns apiCall's result. Only getDuaByCategory adds a category,
 * and none of these calls is paged.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

class DailyDuaRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    /** The dua categories. */
    suspend fun getDuaAllCategory(language: String) = apiCall {
        val body = JSONObject().apply { put("language", language) }.toString().toRequestBody(jsonMediaType)
        // The category list is fetched from getEveningMorningDua.
        deenService.getEveningMorningDua(body)
    }

    /** The dua home patches. */
    suspend fun getDuaAll(language: String) = apiCall {
        val body = JSONObject().apply { put("language", language) }.toString().toRequestBody(jsonMediaType)
        deenService.getDuaPatch(body)
    }

    /**
     * Returns the duas of one category, with no page or limit in the body.
     */
    suspend fun getDuaByCategory(categoryId: Int, language: String) = apiCall {
        val body = JSONObject().apply {
            // The category ID is sent under the key "category", not "categoryId".
            put("category", categoryId)
            put("language", language)
        }.toString().toRequestBody(jsonMediaType)
        deenService.getDuaByCategory(body)
    }

    suspend fun getFavDua(language: String) = apiCall {
        // The body names no user, only the language.
        val body = JSONObject().apply { put("language", language) }.toString().toRequestBody(jsonMediaType)
        deenService.getFavDuaList(body)
    }

    suspend fun getTodayDua(language: String) = apiCall {
        val body = JSONObject().apply { put("language", language) }.toString().toRequestBody(jsonMediaType)
        // No date is sent with the request.
        deenService.getDuaOfTheDay(body)
    }

    /** Toggles the dua's favourite; isFavorite is the state before the tap (true removes it). */
    suspend fun setFavDua(duaId: Int, language: String, isFavorite: Boolean) = apiCall {
        val body = JSONObject().apply {
            put("duaId", duaId)
            put("language", language)
            // This is passed through as given, unlike HadithRepository.setFavHadith, which negates
            // its flag before sending.
            put("isFavorite", isFavorite)
        }.toString().toRequestBody(jsonMediaType)
        deenService.setFavDua(body)
    }
}
