/*
 * Shows book categories in a single-column list and opens the preview screen for a tapped
 * category. The adapter is a fragment property set on each new list view. Every categories result
 * from the view model replaces its items and picks the empty, failed or normal state. loadApi
 * shows the loading state and requests categories in the current language.
 */
package com.dalvolin.views.islamicbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.boyan.categoriespaging.BoyanCategoriesResponse
import com.dalvolin.service.network.response.boyan.categoriespaging.Data
import com.dalvolin.viewmodels.IslamicBookViewModel
import com.dalvolin.views.adapters.islamicbook.IslamicBookCategoryCallback
import com.dalvolin.views.adapters.islamicbook.IslamicBookCategoryPagingAdapter
import dagger.hilt.android.AndroidEntryPoint

/** The book categories; a category opens its books. */
@AndroidEntryPoint
class IslamicBookCategoryFragment : Hilt_IslamicBookCategoryFragment(), IslamicBookCategoryCallback {

    private val viewModel: IslamicBookViewModel by viewModels()
    /**
     * Created with the fragment rather than the view, so its items survive a recreated view until
     * the next result arrives.
     */
    private val adapter = IslamicBookCategoryPagingAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@IslamicBookCategoryFragment.adapter
        }
        setupCommonLayout(mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.categoryLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is BoyanCategoriesResponse -> {
                    // The previous items are dropped and the whole list is redrawn. A result with
                    // no categories ends in the empty state with an empty adapter.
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
        // Queues a SharedRunnable on the main thread. onViewCreated itself never calls loadApi.
        view.post(SharedRunnable(this, 16))
    }

    override fun loadApi() {
        loadingState()
        loadPage()
    }

    fun loadPage() {
        viewModel.getBookCategories(language)
    }

    override fun onCategoryClicked(data: Data) {
        // The category's Id goes to the preview screen as categoryId, and its category text as
        // title.
        navigateTo(R.id.islamicBookPreviewFragment, bundleOf("categoryId" to data.Id, "title" to data.category))
    }
}
