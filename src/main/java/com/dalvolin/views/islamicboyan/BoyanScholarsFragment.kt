/*
 * Shows the scholar list in a two-column grid and opens a scholar's videos on a tap. onCreateView
 * inflates the layout and connects the grid to the adapter. onViewCreated observes the view
 * model's scholar results and then requests them, and each result sets the content, empty or
 * failed state. A tap passes the scholar's Id and Name as the "scholarId" and "title" arguments
 * that BoyanVideoPreviewFragment reads.
 */
package com.dalvolin.views.islamicboyan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.BoyanResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.boyan.scholarspaging.Data
import com.dalvolin.viewmodels.BoyanViewModel
import com.dalvolin.views.islamicboyan.adapter.BoyanScholarsPagindAdapter
import dagger.hilt.android.AndroidEntryPoint

/** The Boyan scholars; a scholar opens his videos. */
@AndroidEntryPoint
class BoyanScholarsFragment : Hilt_BoyanScholarsFragment(), BoyanScholarsPagindAdapter.Callback {

    private val viewModel: BoyanViewModel by viewModels()
    /**
     * The adapter lives as long as the fragment, so it survives a recreated view, and each result
     * refills its item list instead of building a new adapter.
     */
    private val adapter = BoyanScholarsPagindAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@BoyanScholarsFragment.adapter
        }
        setupCommonLayout(mainView)
        // A missing "title" argument gives an empty title rather than null.
        setupToolbar(title = arguments?.getString("title").orEmpty(), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view lifecycle, so a destroyed view gets no results. It is
        // registered before loadApi sends the first request.
        viewModel.scholarsLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is BoyanResource.BoyanScholarData -> {
                    // Clearing first makes a reload replace the grid instead of adding a second
                    // copy of the scholars after the first.
                    adapter.items.clear()
                    adapter.items.addAll(result.data)
                    adapter.notifyDataSetChanged()
                    baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        loadApi()
    }

    override fun loadApi() {
        loadingState()
        viewModel.getBoyanScholars(language)
    }

    override fun scholarClicked(data: Data) {
        navigateTo(R.id.boyanVideoPreviewFragment, bundleOf("scholarId" to data.Id, "title" to data.Name))
    }
}
