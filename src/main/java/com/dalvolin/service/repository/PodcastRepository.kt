/*
 * Sends podcast requests to deenService, each with a JSON body built by the private body helper
 * and wrapped in apiCall. The read calls cover the home patch, one category's podcasts, a single
 * podcast and a page of comments. The write calls add a comment or set a like on a comment.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Podcasts: the home patch, a category's podcasts, one podcast, and its comments and likes.
 */
class PodcastRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    /**
     * Puts each pair into one JSONObject. Values are non-null Any, so no null can be passed. For
     * example, body("id" to 5, "language" to "en") gives an object with id 5 and language "en".
     */
    private fun body(vararg values: Pair<String, Any>) =
        JSONObject().apply { values.forEach { put(it.first, it.second) } }.toString().toRequestBody(jsonMediaType)

    suspend fun getPodcastPatch(language: String) = apiCall {
        deenService.getPodcastPatch(body("language" to language))
    }

    suspend fun getPodcastContentByCategoryId(categoryId: Int, language: String) = apiCall {
        deenService.getPodcastContentByCategoryId(body("categoryId" to categoryId, "language" to language))
    }

    suspend fun getPodcastContentById(id: Int, language: String) = apiCall {
        deenService.getPodcastContentById(body("id" to id, "language" to language))
    }

    /**
     * page and limit go to the server unchanged, and no range is checked here.
     */
    suspend fun getAllPodcastComments(contentId: Int, language: String, page: Int, limit: Int) = apiCall {
        deenService.getAllPodcastComments(body("contentId" to contentId, "language" to language, "page" to page, "limit" to limit))
    }

    suspend fun addPodcastCommentById(contentId: Int, text: String, language: String) = apiCall {
        deenService.addPodcastCommentById(body("contentId" to contentId, "text" to text, "language" to language))
    }

    /**
     * isLiked is sent as a JSON boolean, not as a string.
     */
    suspend fun setPodcastReactionById(commentId: Int, isLiked: Boolean, language: String) = apiCall {
        deenService.setPodcastReactionById(body("commentId" to commentId, "isLiked" to isLiked, "language" to language))
    }
}
