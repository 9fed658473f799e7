package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.IslamicQuizService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Islamic quiz: home patch, the questions of a category and level, and score submission.
 */
class IslamicQuizRepository @Inject constructor(private val islamicQuizService: IslamicQuizService) : ApiCall {

    private fun body(vararg pairs: Pair<String, Any?>) =
        JSONObject().apply { pairs.forEach { put(it.first, it.second) } }.toString().toRequestBody(jsonMediaType)

    suspend fun getHomePatch(language: String) = apiCall {
        islamicQuizService.getHomePatch(body("language" to language))
    }

    suspend fun getQuestionsList(categoryId: Int, levelId: Int) = apiCall {
        islamicQuizService.getQuestionsList(body("categoryID" to categoryId, "levelID" to levelId))
    }

    /** score is the encoded, signed result the quiz screen builds. */
    suspend fun submitScore(score: String?) = apiCall {
        islamicQuizService.submitScore(body("score" to score))
    }
}
