/*
 * Wraps the list of quiz questions with a server message and success flag.
 */
package com.dalvolin.service.network.response.islamicquiz.questions

import androidx.annotation.Keep

@Keep
data class QuizQuestionListResponse(
    val Data: List<Data>,
    val Message: String,
    val Success: Boolean
)
