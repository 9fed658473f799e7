/*
 * Shows the masail categories as a two-column grid and opens a category's questions when one is
 * picked. onViewCreated observes the view model's masailResult before loadApi starts the request,
 * so the grid, empty or failed state follows whatever the view model posts. The fragment is the
 * adapter's callback, set in onCreateView, so a tapped category comes back through
 * onCategorySelected.
 */
package com.dalvolin.views.islamimasaIl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.IslamiMasailCallback
import com.dalvolin.service.models.IslamiMasailResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.IslamiMasailViewModel
import com.dalvolin.views.adapters.islamimasail.MasailQuestionCatAdapter
import dagger.hilt.android.AndroidEntryPoint

/** The masail categories; a category opens its questions. */
@AndroidEntryPoint
class MasailQuestionCatFragment : Hilt_MasailQuestionCatFragment(), IslamiMasailCallback {

    private val viewModel: IslamiMasailViewModel by viewModels()
    private val adapter = MasailQuestionCatAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        // Set before the list is attached, so every tap is reported to onCategorySelected.
        adapter.callback = this
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            // Two columns, so four categories fill two rows.
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@MasailQuestionCatFragment.adapter
        }
        setupCommonLayout(mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.masailResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IslamiMasailResource.MasailCatList -> {
                    // A null data list gives an empty grid. The adapter gets its own ArrayList
                    // copy, and notifyDataSetChanged redraws every cell.
                    adapter.items = ArrayList(result.response.data.orEmpty())
                    adapter.notifyDataSetChanged()
                    baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // Shows the loading state first and then requests the categories.
        loadApi()
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume, so after coming back from another screen this fragment is the
        // one the provider holds.
        CallBackProvider.setFragment(this)
    }

    override fun loadApi() {
        loadingState()
        viewModel.getMasailCat(0, 0, language)
    }

    override fun onCategorySelected(data: com.dalvolin.service.network.response.islamimasail.catlist.Data?) {
        // A null category is ignored and nothing opens.
        data ?: return
        navigateTo(R.id.masailQuestionByCatFragment, bundleOf("categoryId" to data.id, "title" to data.category))
    }
}
