/*
 * Carries the score the server returns after quiz answers are submitted.
 */
package com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz.result

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnswerSubmitResponse(
    @SerializedName("Data")
    val data: Data? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * The counts arrive as sent, for example 10 total, 7 right and 3 wrong; nothing here checks
     * that they add up.
     */
    @Keep
    data class Data(
        @SerializedName("TotalQuestion")
        val totalQuestion: Int = 0,
        @SerializedName("RightAnswer")
        val rightAnswer: Int = 0,
        @SerializedName("WrongAnswer")
        val wrongAnswer: Int = 0
    )
}
