package com.dalvolin.views.islamimasaIl

import androidx.core.os.bundleOf
import com.dalvolin.R
import com.dalvolin.views.base.BaseRegularFragment

/** A question tapped in any masail list opens its answer. */
internal fun BaseRegularFragment.openMasailAnswer(
    data: com.dalvolin.service.network.response.islamimasail.questionbycat.Data?
) {
    data ?: return
    navigateTo(R.id.masailAnswerFragment, bundleOf("questionId" to data.id, "title" to data.title))
}
