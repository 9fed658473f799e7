/*
 * Builds JSON bodies with the private body helper and sends them through apiCall. deenService gets
 * the course patch, course content, watch-history and quiz calls. quranShikkhaService gets the
 * learner lookup and creation calls, which send a phone number. It also gets the content list
 * call, which takes a token and a course id as separate arguments instead of a body.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.service.network.api.QuranShikkhaService
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

/**
 * Digital Quran class: the class patch, a course's contents, watch history, a content's quiz and
 * its answers; and the learning partner's learner account and course contents.
 */
class QuranLearningRepository @Inject constructor(
    private val deenService: DeenService,
    private val quranShikkhaService: QuranShikkhaService
) : ApiCall {

    /**
     * Values are Any?, so a nullable value or a JSONArray, such as the quiz answers list, can be
     * passed.
     */
    private fun body(vararg pairs: Pair<String, Any?>) =
        JSONObject().apply { pairs.forEach { put(it.first, it.second) } }.toString().toRequestBody(jsonMediaType)

    suspend fun getCoursesPatch(language: String) = apiCall {
        deenService.getCoursesPatch(body("language" to language))
    }

    suspend fun getCourseContentById(courseId: Int, language: String) = apiCall {
        deenService.getCourseContentById(body("courseId" to courseId, "language" to language))
    }

    suspend fun digitalClassHistory(courseId: Int, contentId: Int) = apiCall {
        deenService.digitalClassHistory(body("courseId" to courseId, "contentId" to contentId))
    }

    suspend fun getCourseQuestionAnswer(contentId: Int, language: String) = apiCall {
        deenService.getCourseQuestionAnswer(body("contentId" to contentId, "language" to language))
    }

    /** [answers]: the chosen option of each question, by question id. */
    suspend fun submitCourseQuestionAnswer(contentId: Int, answers: Map<Int, Int>) = apiCall {
        // Each map entry becomes one object, in the map's iteration order. For example, mapOf(3 to
        // 12, 4 to 15) gives [{"questionId":3,"optionId":12},{"questionId":4,"optionId":15}].
        val list = JSONArray(answers.map { JSONObject().put("questionId", it.key).put("optionId", it.value) })
        deenService.submitCourseQuestionAnswer(body("contentId" to contentId, "answers" to list))
    }

    suspend fun getUser(phone: String) = apiCall {
        quranShikkhaService.getUser(body("phone" to phone))
    }

    suspend fun createUser(phone: String, name: String) = apiCall {
        quranShikkhaService.createUser(body("phone" to phone, "name" to name))
    }

    suspend fun getContentList(token: String, courseId: Int) = apiCall {
        // The "Bearer " prefix is added here, so callers pass the bare token.
        quranShikkhaService.getContentList("Bearer $token", courseId)
    }
}
