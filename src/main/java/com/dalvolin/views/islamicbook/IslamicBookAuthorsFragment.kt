/*
 * Shows book authors in a two-column grid and opens the preview screen for a tapped author. One
 * adapter lives as long as the fragment; each authors result from the view model replaces its
 * items, and the screen switches among the empty, failed and normal states. loadApi shows the
 * loading state and asks the view model for authors in the current language.
 */
package com.dalvolin.views.islamicbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.boyan.scholarspaging.BoyanScholarResponse
import com.dalvolin.service.network.response.boyan.scholarspaging.Data
import com.dalvolin.viewmodels.IslamicBookViewModel
import com.dalvolin.views.islamicboyan.adapter.BoyanScholarsPagindAdapter
import dagger.hilt.android.AndroidEntryPoint

/** The book authors; an author opens his books. */
@AndroidEntryPoint
class IslamicBookAuthorsFragment : Hilt_IslamicBookAuthorsFragment(), BoyanScholarsPagindAdapter.Callback {

    private val viewModel: IslamicBookViewModel by viewModels()
    /**
     * Made once with the fragment and set on each new list view, so its items outlive a recreated
     * view until the next result replaces them.
     */
    private val adapter = BoyanScholarsPagindAdapter(this, R.string.book_count)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@IslamicBookAuthorsFragment.adapter
        }
        setupCommonLayout(mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.authorsLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is BoyanScholarResponse -> {
                    // The whole list is replaced and redrawn. A result with no authors leaves the
                    // adapter empty and shows the empty state.
                    adapter.items.clear()
                    adapter.items.addAll(result.Data)
                    adapter.notifyDataSetChanged()
                    if (adapter.items.isEmpty()) emptyState() else baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // Queues a SharedRunnable on the main thread. onViewCreated itself does not call loadApi.
        view.post(SharedRunnable(this, 15))
    }

    override fun loadApi() {
        loadingState()
        loadPage()
    }

    fun loadPage() {
        viewModel.getBookAuthors(language)
    }

    override fun scholarClicked(data: Data) {
        // The author's Id and Name go to the preview screen as authorId and title.
        navigateTo(R.id.islamicBookPreviewFragment, bundleOf("authorId" to data.Id, "title" to data.Name))
    }
}
