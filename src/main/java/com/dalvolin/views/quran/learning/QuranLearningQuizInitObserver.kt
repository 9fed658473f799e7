package com.dalvolin.views.quran.learning

import androidx.lifecycle.Observer
import com.dalvolin.service.models.common.CommonResource

/**
 * First result of the quiz load: a failure shows the no internet state, an empty result the no
 * data state, anything else the quiz.
 */
class QuranLearningQuizInitObserver(private val fragment: QuranLearningQuizFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (value) {
            CommonResource.API_CALL_FAILED -> fragment.apiFailedState()
            CommonResource.EMPTY, null -> fragment.emptyState()
            else -> fragment.baseViewState()
        }
    }
}
