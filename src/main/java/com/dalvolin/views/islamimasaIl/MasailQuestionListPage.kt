package com.dalvolin.views.islamimasaIl

import androidx.core.os.bundleOf
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.network.response.islamimasail.questionbycat.Data
import com.dalvolin.utils.shareText
import com.dalvolin.viewmodels.IslamiMasailViewModel
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.main.MainActivity

/** A question tapped in any masail list opens its answer. */
internal fun BaseRegularFragment.openMasailAnswer(data: Data?) {
    data ?: return
    navigateTo(R.id.masailAnswerFragment, bundleOf("questionId" to data.id, "title" to data.title))
}

/** A row's share: the question (and its answer, when the list has it) as text. */
internal fun BaseRegularFragment.shareMasailQuestion(data: Data) {
    context?.shareText(listOf(data.title, data.answer).filter { it.isNotEmpty() }.joinToString("\n\n"))
}

/** A row's bookmark: toggled for the logged-in user, else the login opens (as on the answer). */
internal fun bookmarkMasailQuestion(viewModel: IslamiMasailViewModel, data: Data?) {
    data ?: return
    if (BaseApplication.loggedIn) viewModel.questionBookmark(data, "") else MainActivity.onTop()?.openLogin()
}
