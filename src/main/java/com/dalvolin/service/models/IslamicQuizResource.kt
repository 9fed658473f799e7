package com.dalvolin.service.models

import com.dalvolin.service.network.response.islamicquiz.QuizQuestionListResponse

sealed interface IslamicQuizResource {

    data class HomePatch(
        val data: List<com.dalvolin.service.network.response.dashboard.Data>
    ) : IslamicQuizResource

    data class QuestionList(val list: List<QuizQuestionListResponse.Data>) : IslamicQuizResource

    object AnswerSubmit : IslamicQuizResource
}
