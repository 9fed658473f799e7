/*
 * Hadith calls narrow down step by step: collections first, then the chapters of a bookId, then
 * the hadiths of a bookId and chapterId. Favourites are filtered by the same two IDs. Each call
 * posts a JSON body to HadithService inside apiCall, and the paged calls send the page size as
 * "limit".
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.HadithService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

class HadithRepository @Inject constructor(private val hadithService: HadithService) : ApiCall {

    suspend fun getHadithCollection(page: Int, pageSize: Int, language: String) = apiCall {
        val body = JSONObject().apply {
            put("page", page)
            put("limit", pageSize)
            put("language", language)
        }.toString().toRequestBody(jsonMediaType)
        hadithService.getHadithCollection(body)
    }

    suspend fun getChapterByCollection(bookId: Int, page: Int, pageSize: Int, language: String) = apiCall {
        val body = JSONObject().apply {
            put("bookId", bookId)
            put("page", page)
            put("limit", pageSize)
            put("language", language)
        }.toString().toRequestBody(jsonMediaType)
        hadithService.getChapterByCollection(body)
    }

    /**
     * Language comes first here but last in the other methods, so positional callers must follow
     * this order.
     */
    suspend fun getHadithPreview(language: String, bookId: Int, chapterId: Int, page: Int, pageSize: Int) = apiCall {
        val body = JSONObject().apply {
            put("language", language)
            put("bookId", bookId)
            put("chapterId", chapterId)
            put("page", page)
            put("limit", pageSize)
        }.toString().toRequestBody(jsonMediaType)
        hadithService.getHadithPreview(body)
    }

    /**
     * Favourites are filtered by book and chapter and are not paged.
     */
    suspend fun getFavHadith(bookId: Int, chapterId: Int, language: String) = apiCall {
        val body = JSONObject().apply {
            put("bookId", bookId)
            put("chapterId", chapterId)
            put("language", language)
        }.toString().toRequestBody(jsonMediaType)
        hadithService.getFavHadith(body)
    }

    /** Toggles hadith hadithId: isFavorite is its state now, the other state is asked for. */
    suspend fun setFavHadith(hadithId: Int, language: String, isFavorite: Boolean) = apiCall {
        val body = JSONObject().apply {
            put("hadithId", hadithId)
            put("language", language)
            // For a hadith already favourited, the caller passes true and the body carries
            // "isFavorite": false. DailyDuaRepository.setFavDua, by contrast, sends its flag as
            // given.
            put("isFavorite", !isFavorite)
        }.toString().toRequestBody(jsonMediaType)
        hadithService.setFavHadith(body)
    }
}
