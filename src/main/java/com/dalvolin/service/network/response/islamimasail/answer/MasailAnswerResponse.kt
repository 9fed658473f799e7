/*
 * Gson model of a masail answer reply: data is a nullable list of nested Data, each tying an
 * answer text and who gave it to a questionId, while success and message report the call's
 * outcome.
 */
package com.dalvolin.service.network.response.islamimasail.answer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MasailAnswerResponse(
    @SerializedName("Data")
    val data: List<Data>? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * The answer to one question.
     */
    @Keep
    data class Data(
        @SerializedName("Id")
        val id: Int = 0,
        @SerializedName("QuestionId")
        val questionId: Int = 0,
        @SerializedName("Title")
        val title: String = "",
        @SerializedName("Answer")
        val answer: String = "",
        @SerializedName("AnswerBy")
        val answerBy: String = ""
    )
}
