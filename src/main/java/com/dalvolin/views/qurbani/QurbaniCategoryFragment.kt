/*
 * Shows the qurbani menu from QurbaniViewModel.patchLiveData and routes a tapped item by its
 * contentType. setupViews registers the observer, then loadApi asks for the patch in the current
 * language. A list result is flattened into the items of every Data patch it holds. This fragment
 * is registered with CallBackProvider so that adapter taps reach onItemClick.
 */
package com.dalvolin.views.qurbani

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.QurbaniCallback
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.QurbaniViewModel
import com.dalvolin.views.adapters.qurbani.QurbaniMenuAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Qurbani home: the qurbani patch's menu; an item opens its category's topics, the daily info,
 * the cattle markets, the online haats or the bookmarks.
 */
@AndroidEntryPoint
class QurbaniCategoryFragment : Hilt_QurbaniCategoryFragment(), QurbaniCallback {

    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_qurbani_list, container, false)
        listView = layout.findViewById(R.id.listView)
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: QurbaniViewModel by viewModels()

    override fun setupViews() {
        viewModel.patchLiveData.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                // Any other value that is neither a failure, an empty result nor a list just shows
                // the base state.
                CommonResource.EMPTY -> emptyState()
                is List<*> -> {
                    CallBackProvider.setFragment(this)
                    // filterIsInstance drops anything that is not a Data, and flatMap joins each
                    // patch's items in order; for example, patches with 3 and 2 items give 5 rows.
                    listView.adapter = QurbaniMenuAdapter(it.filterIsInstance<Data>().flatMap { patch -> patch.items })
                    baseViewState()
                }
                else -> baseViewState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        viewModel.getQurbaniPatch(language)
    }

    override fun onItemClick(item: Item) {
        // categoryId and arabicText go to every target except the bookmarks screen, which reads
        // its list from preferences. A contentType that matches no branch does nothing.
        val args = bundleOf("category" to item.categoryId, "title" to item.arabicText)
        when (item.contentType) {
            "QurbaniSubCat" -> navigateTo(R.id.qurbaniCommonContentFragment, args)
            "QurbaniDetails" -> navigateTo(R.id.qurbaniDetailsFragment, args)
            "QurbaniHaat" -> navigateTo(R.id.qurbaniHaatContentFragment, args)
            "QurbaniOnlineHaat" -> navigateTo(R.id.qurbaniOnlineHaatFragment, args)
            "QurbaniBookmark" -> navigateTo(R.id.qurabniBookmarkFragment)
        }
    }
}
