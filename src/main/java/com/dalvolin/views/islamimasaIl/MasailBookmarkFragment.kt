/*
 * Lists the questions the user bookmarked. loadApi restarts at page 1 and calls
 * IslamiMasailViewModel.getFavList. The favListResult observer clears the adapter on page 1 and
 * appends on later pages. Reaching the bottom of the list raises page and requests again while the
 * last result's pagination said more exist. A bookmark change published on masailResult reloads
 * from page 1, while bookmark results on favListResult update the matching row. The fragment
 * registers with CallBackProvider on create and resume.
 */
package com.dalvolin.views.islamimasaIl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.IslamiMasailCallback
import com.dalvolin.service.models.IslamiMasailResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.IslamiMasailViewModel
import com.dalvolin.views.adapters.islamimasail.MasailQuestionListAdapter
import dagger.hilt.android.AndroidEntryPoint

/** The questions the user bookmarked; a question opens its answer. */
@AndroidEntryPoint
class MasailBookmarkFragment : Hilt_MasailBookmarkFragment(), IslamiMasailCallback {

    private val viewModel: IslamiMasailViewModel by viewModels()
    lateinit var masailQuestionListAdapter: MasailQuestionListAdapter
    private var page = 1
    private var hasMore = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        CallBackProvider.setFragment(this)
        masailQuestionListAdapter = MasailQuestionListAdapter()
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = masailQuestionListAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // At the bottom of the list, hasMore is cleared before the request so further
                    // scroll events can't start more requests until a list result sets it again
                    // from pagination. page++ makes that result append instead of replace.
                    if (hasMore && !recyclerView.canScrollVertically(1)) {
                        hasMore = false
                        page++
                        load()
                    }
                }
            })
        }
        setupCommonLayout(mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.favListResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IslamiMasailResource.MasailQuestionList -> {
                    val questions = result.response.data.orEmpty()
                    // Page 1 replaces the rows and later pages append. For example, 4 rows with
                    // isNext true, then a scroll and 4 more rows, leave 8 rows. A null pagination
                    // counts as no more.
                    if (page == 1) masailQuestionListAdapter.run { this.questions.clear(); notifyDataSetChanged() }
                    masailQuestionListAdapter.addQuestions(questions)
                    hasMore = result.response.pagination?.isNext == true
                    baseViewState()
                    view.post(FragmentActionRunnable(this, 0))
                }
                is IslamiMasailResource.QuestionBookmar -> masailQuestionListAdapter.updateQuestion(result.data)
                is CommonResource.EMPTY -> if (page == 1) {
                    // On page 1 an empty result clears the rows, so losing the last bookmark
                    // leaves the empty screen. On later pages an empty result is ignored.
                    masailQuestionListAdapter.run { this.questions.clear(); notifyDataSetChanged() }
                    emptyState()
                }
                is CommonResource.API_CALL_FAILED -> if (page == 1) apiFailedState()
                else -> {}
            }
        }
        // A bookmark change on the other LiveData restarts from page 1 so that this list reflects
        // it.
        viewModel.masailResult.observe(viewLifecycleOwner) { if (it is IslamiMasailResource.QuestionBookmar) loadApi() }
        loadApi()
    }

    override fun onResume() {
        super.onResume()
        CallBackProvider.setFragment(this)
    }

    override fun loadApi() {
        // Resetting page and hasMore makes the next list result replace the rows and re-enables
        // loading on scroll.
        page = 1
        hasMore = true
        loadingState()
        load()
    }

    private fun load() {
        viewModel.getFavList(0, 0, language)
    }

    override fun onQuestionClick(data: com.dalvolin.service.network.response.islamimasail.questionbycat.Data?) {
        openMasailAnswer(data)
    }

    override fun onAnswerLoaded(response: com.dalvolin.service.network.response.islamimasail.questionbycat.Data) = shareMasailQuestion(response)

    override fun onQuestionSubmitted(data: com.dalvolin.service.network.response.islamimasail.questionbycat.Data?) = bookmarkMasailQuestion(viewModel, data)

    companion object {
        const val PAGE_SIZE = 4
    }
}
