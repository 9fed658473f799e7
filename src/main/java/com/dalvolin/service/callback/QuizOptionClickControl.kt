/*
 * Single-method callback receiving the quiz answer option that was clicked.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.network.response.islamicquiz.QuizQuestionListResponse

fun interface QuizOptionClickControl {
    fun onClick(option: QuizQuestionListResponse.Data.Option)
}
