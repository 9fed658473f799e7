/*
 * Shows the answer to one question. loadApi puts up the loading state and asks
 * IslamiMasailViewModel for the answer to questionId. The Observer from initObserverCallback fills
 * the texts and wires the share and bookmark buttons to MasailClickListener. A bookmark result
 * only changes the bookmark button's selected state, which addToFavourite later sends with the
 * question to questionBookmark. onViewCreated hands further start-up to a posted
 * FragmentActionRunnable.
 */
package com.dalvolin.views.islamimasaIl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.dalvolin.R
import com.dalvolin.service.models.IslamiMasailResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.islamimasail.questionbycat.Data
import com.dalvolin.viewmodels.IslamiMasailViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The answer to one question (arguments questionId, title), to share or bookmark (login needed,
 * see [MasailClickListener]).
 */
@AndroidEntryPoint
class MasailAnswerFragment : Hilt_MasailAnswerFragment() {

    val viewModel: IslamiMasailViewModel by viewModels()
    private lateinit var titleText: AppCompatTextView
    private lateinit var answerText: AppCompatTextView
    private lateinit var answerByText: AppCompatTextView
    private lateinit var shareButton: View
    private lateinit var bookmarkButton: View

    /**
     * Read from the arguments on each use. It is 0 when there are no arguments or no questionId.
     */
    private val questionId get() = arguments?.getInt("questionId") ?: 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_masail_answer, container, false)
        titleText = mainView.findViewById(R.id.title)
        answerText = mainView.findViewById(R.id.answer)
        answerByText = mainView.findViewById(R.id.subTitle)
        shareButton = mainView.findViewById(R.id.shareBtn)
        bookmarkButton = mainView.findViewById(R.id.bookmarkBtn)
        setupCommonLayout(mainView)
        setupToolbar(title = arguments?.getString("title").orEmpty(), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post(FragmentActionRunnable(this, 2))
    }

    override fun loadApi() {
        loadingState()
        viewModel.getAnswer(questionId)
    }

    /**
     * A suspend form of loadApi for coroutine callers. It calls loadApi directly and does not
     * suspend itself.
     */
    suspend fun loadapi() = loadApi()

    /** Shows the answer, or the empty / failed state. */
    fun initObserverCallback(fragment: MasailAnswerFragment): Observer<Any> = Observer { result ->
        when (result) {
            is IslamiMasailResource.AnswerData -> {
                val answer = result.data
                // Writes to the fragment passed in, not to this, so the observer can be built for
                // any MasailAnswerFragment instance.
                fragment.titleText.text = answer.title
                fragment.answerText.text = answer.answer
                fragment.answerByText.text = answer.answerBy
                // The share text joins title, answer and author with blank lines; for example "Q",
                // "A" and "B" give "Q\n\nA\n\nB".
                fragment.shareButton.setOnClickListener(
                    MasailClickListener(fragment, "${answer.title}\n\n${answer.answer}\n\n${answer.answerBy}", 0)
                )
                // The bookmark payload carries only the question id and title; isFavorite is
                // filled in later by addToFavourite.
                fragment.bookmarkButton.setOnClickListener(
                    MasailClickListener(fragment, IslamiMasailResource.QuestionBookmar(Data(id = answer.questionId, title = answer.title)), 1)
                )
                fragment.baseViewState()
            }
            is IslamiMasailResource.QuestionBookmar -> fragment.bookmarkButton.isSelected = result.data.isFavorite
            is CommonResource.EMPTY -> fragment.emptyState()
            is CommonResource.API_CALL_FAILED -> fragment.apiFailedState()
            else -> {}
        }
    }

    /** Bookmarks the question, or removes the bookmark. */
    suspend fun addToFavourite(resource: IslamiMasailResource) {
        val question = (resource as? IslamiMasailResource.QuestionBookmar)?.data ?: return
        // Copies the button's selected state at the time of the call onto the question. A resource
        // that is not a bookmark returns before any request.
        viewModel.questionBookmark(question.copy(isFavorite = bookmarkButton.isSelected), "")
    }
}
