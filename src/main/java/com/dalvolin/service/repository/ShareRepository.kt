/*
 * Asks deenService for wallpaper categories and for the wallpapers of one category, each as a JSON
 * body sent through apiCall.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Background images for shared cards.
 */
class ShareRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    suspend fun getWallpaperCats(language: String) = apiCall {
        // Only the language is sent, e.g. {"language":"en"}.
        val body = JSONObject().apply { put("language", language) }.toString().toRequestBody(jsonMediaType)
        deenService.getWallpaperCats(body)
    }

    suspend fun getWallpapersByCat(categoryId: Int, language: String) = apiCall {
        val body = JSONObject().apply {
            // The category id is sent under the key "category", not "categoryId".
            put("category", categoryId)
            put("language", language)
        }.toString().toRequestBody(jsonMediaType)
        deenService.getWallpapersByCat(body)
    }
}
