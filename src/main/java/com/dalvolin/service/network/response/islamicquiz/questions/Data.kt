/*
 * One quiz question with its options, score, level and category.
 */
package com.dalvolin.service.network.response.islamicquiz.questions

import androidx.annotation.Keep
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz.Option

@Keep
data class Data(
    val CategoryID: Int,
    val IsActive: Boolean,
    val LevelID: Int,
    val OnTime: String,
    val Options: List<Option>,
    val QuestionID: Int,
    val QuestionImage: String?,
    val QuestionScore: Int,
    val QuestionTitle: String,
    val Quiztype: Int
)
