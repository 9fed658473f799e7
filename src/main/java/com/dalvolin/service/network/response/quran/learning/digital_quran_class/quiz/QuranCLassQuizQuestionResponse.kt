/*
 * Carries a class quiz, each question with its answer options, in the reply envelope.
 */
package com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An omitted Data key leaves an empty question list.
 */
@Keep
data class QuranCLassQuizQuestionResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * One question; its options carry which answer is correct.
     */
    @Keep
    data class Data(
        @SerializedName("QuestionId")
        val questionId: Int = 0,
        @SerializedName("Question")
        val question: String = "",
        @SerializedName("Options")
        val options: List<Option> = emptyList()
    )
}
