/*
 * Optional hooks for picking a category, submitting or clicking a question, and a loaded answer.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.network.response.islamimasail.questionbycat.Data

interface IslamiMasailCallback {
    /**
     * Two different Data types are in play here. The catlist one is written out in full, and the
     * imported Data is the questionbycat one, also used by onAnswerLoaded.
     */
    fun onCategorySelected(data: com.dalvolin.service.network.response.islamimasail.catlist.Data?) {}
    fun onQuestionSubmitted(data: com.dalvolin.service.network.response.islamimasail.questionbycat.Data?) {}

    fun onQuestionClick(data: com.dalvolin.service.network.response.islamimasail.questionbycat.Data?) {}
    fun onAnswerLoaded(response: Data) {}
}
