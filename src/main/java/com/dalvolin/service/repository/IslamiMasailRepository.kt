/*
 * Every method sends its arguments as a JSON body, built by body, to DeenService inside apiCall.
 * Apart from postQuestion, these calls carry no language. They instead send keys such as "patch",
 * "masters", "complexion" and "isRead" as given. Of the two user lists, getMyQuestions names no
 * user while getFavList sends userId.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.service.network.response.islamimasail.questionbycat.Data
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Islamic Q&A (masail): categories, questions, answers, the user's own and bookmarked questions.
 */
class IslamiMasailRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    /**
     * Keys keep the order of the pairs, and a null value drops its key, as org.json's put does.
     */
    private fun body(vararg pairs: Pair<String, Any?>) =
        JSONObject().apply { pairs.forEach { put(it.first, it.second) } }.toString().toRequestBody(jsonMediaType)

    suspend fun getHomePatch(patchId: String) = apiCall {
        deenService.getMasailPatch(body("patch" to patchId))
    }

    suspend fun getMasailCat(masId: Int, masters: Int, complexion: String) = apiCall {
        deenService.getMasailCategory(body("id" to masId, "masters" to masters, "complexion" to complexion))
    }

    suspend fun getMasailQuestionByCat(catId: Int, page: Int, limit: Int, isRead: String) = apiCall {
        // isRead is a String, not a Boolean, and is forwarded unchanged.
        deenService.getMasailQuestionByCategory(body("categoryId" to catId, "page" to page, "limit" to limit, "isRead" to isRead))
    }

    /** Questions the logged-in user asked. */
    suspend fun getMyQuestions(page: Int, limit: Int, isRead: String) = apiCall {
        // No user ID goes in the body, unlike getFavList.
        deenService.getMasailQuestionByUser(body("page" to page, "limit" to limit, "isRead" to isRead))
    }

    suspend fun getAnswer(questionId: Int) = apiCall {
        deenService.getMasailAnswerByQuestion(body("id" to questionId))
    }

    /** Questions the user bookmarked. */
    suspend fun getFavList(userId: Int, filterKey: Int, complexion: String) = apiCall {
        // userId is an Int here, while questionBookmark takes it as a String.
        deenService.getFavMasailQuestionByUser(body("userId" to userId, "filterKey" to filterKey, "complexion" to complexion))
    }

    suspend fun postQuestion(
        questionDesc: String,
        categoryId: Int,
        questionOf: String,
        language: String,
        isPublic: Boolean,
        isAnonymous: Boolean
    ) = apiCall {
        // isPublic and isAnonymous are separate flags, so a question can be public and still
        // anonymous.
        deenService.addNewMasailQuestion(
            body(
                "questionDesc" to questionDesc,
                "categoryId" to categoryId,
                "questionOf" to questionOf,
                "language" to language,
                "isPublic" to isPublic,
                "isAnonymous" to isAnonymous
            )
        )
    }

    /** Bookmarks the question, or removes the bookmark when it is already bookmarked. */
    suspend fun questionBookmark(question: Data, userId: String) = apiCall {
        // A question read with isFavorite false is sent as true, and one read with true is sent as
        // false. The Data object's own flag is left unchanged.
        deenService.setMasailQuestionReactionById(
            body("questionId" to question.id, "userId" to userId, "isFavorite" to !question.isFavorite)
        )
    }
}
