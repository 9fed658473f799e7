/*
 * Every method builds a JSON body with org.json, tags it with jsonMediaType and posts it to
 * DeenService inside apiCall. The list calls are paged by page and "limit". The two video-preview
 * calls take the language from BaseApplication.language instead of a parameter, so they follow
 * whatever that holds at call time.
 */
package com.dalvolin.service.repository

import com.dalvolin.BaseApplication
import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Islamic lectures (boyan): home patches, scholars, categories and their video lists.
 */
class BoyanRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    suspend fun getBoyanHome(langCode: String) = apiCall {
        // The home call sends only the language, with no paging.
        val body = JSONObject().apply { put("language", langCode) }.toString().toRequestBody(jsonMediaType)
        deenService.getBoyanPatch(body)
    }

    suspend fun getBoyanScholars(page: Int, pageSize: Int, langCode: String) = apiCall {
        val body = JSONObject().apply {
            put("page", page)
            put("limit", pageSize)
            // Scholars and categories take langCode from the caller, unlike the preview calls
            // below.
            put("language", langCode)
        }.toString().toRequestBody(jsonMediaType)
        deenService.getBoyanScholars(body)
    }

    /** Videos of one scholar, their scholar names in the app's language. */
    suspend fun getBoyanVideoPreview(scholarId: Int, page: Int, pageSize: Int) = apiCall {
        val body = JSONObject().apply {
            // The scholar ID goes out under the generic key "id", and the category preview uses
            // the same key for a category ID.
            put("id", scholarId)
            put("page", page)
            put("limit", pageSize)
            // This is read at the moment the body is built, so a language change affects only
            // later requests.
            put("language", BaseApplication.language)
        }.toString().toRequestBody(jsonMediaType)
        deenService.getBoyanListByScholar(body)
    }

    suspend fun getBoyanCategories(page: Int, pageSize: Int, langCode: String) = apiCall {
        val body = JSONObject().apply {
            put("page", page)
            put("limit", pageSize)
            put("language", langCode)
        }.toString().toRequestBody(jsonMediaType)
        deenService.getIslamiBoyanCategory(body)
    }

    /** Videos of one category, their scholar names in the app's language. */
    suspend fun getBoyanCategoryVideoPreview(categoryId: Int, page: Int, pageSize: Int) = apiCall {
        val body = JSONObject().apply {
            put("id", categoryId)
            put("page", page)
            put("limit", pageSize)
            put("language", BaseApplication.language)
        }.toString().toRequestBody(jsonMediaType)
        deenService.getBoyanListByCategory(body)
    }
}
