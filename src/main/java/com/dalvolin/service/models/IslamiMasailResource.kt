package com.dalvolin.service.models

import com.dalvolin.service.network.response.islamimasail.answer.MasailAnswerResponse
import com.dalvolin.service.network.response.islamimasail.catlist.IslamiMasailCatResponse
import com.dalvolin.service.network.response.islamimasail.questionbycat.Data
import com.dalvolin.service.network.response.islamimasail.questionbycat.MasailQuestionByCatResponse

sealed interface IslamiMasailResource {

    data class HomePatch(
        val data: List<com.dalvolin.service.network.response.dashboard.Data>
    ) : IslamiMasailResource

    data class MasailCatList(val response: IslamiMasailCatResponse) : IslamiMasailResource

    data class MasailQuestionList(val response: MasailQuestionByCatResponse) : IslamiMasailResource

    data class AnswerData(val data: MasailAnswerResponse.Data) : IslamiMasailResource

    object postQuestion : IslamiMasailResource

    /**
     * The question with its bookmark state and count already flipped.
     */
    data class QuestionBookmar(val data: Data) : IslamiMasailResource
}
