/*
 * Lists the qurbani contents of one category and toggles a bookmark from a card. The two top-level
 * extensions hold the load-and-show logic that QurbaniHaatContentFragment also uses.
 * showQurbaniTopics observes SubCatCardListViewModel and fills the list with the adapter the
 * caller supplies. loadQurbaniTopics fetches the QurbaniSubCat cards for the category argument.
 * setupViews registers the observer first, then loads.
 */
package com.dalvolin.views.qurbani

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.callback.QurbaniCallback
import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.service.network.response.common.subcatcardlist.SubCatResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.SubCatCardListViewModel
import com.dalvolin.views.adapters.qurbani.QurbaniCommonContentAdapter
import com.dalvolin.views.base.BaseRegularFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Expandable qurbani contents of one category ("category"); an open card's menu bookmarks it, or
 * takes its bookmark away.
 */
@AndroidEntryPoint
class QurbaniCommonContentFragment : Hilt_QurbaniCommonContentFragment(), QurbaniCallback {

    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_qurbani_list, container, false)
        listView = layout.findViewById(R.id.listView)
        setupCommonLayout(layout)
        return layout
    }

    val viewModel: SubCatCardListViewModel by viewModels()

    override fun setupViews() {
        showQurbaniTopics(viewModel, listView) { QurbaniCommonContentAdapter(it) }
        loadApi()
    }

    override fun loadApi() = loadQurbaniTopics(viewModel)

    override fun onAnimalSelected(animal: Data) {
        // toggle returns true when the item is now bookmarked, and that result picks the toast
        // text.
        val added = QurabniBookmarkFragment.toggle(animal)
        Toast.makeText(requireContext(), localContext.getString(if (added) R.string.qurbani_bookmarked else R.string.qurbani_bookmark_removed), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Shows the qurbani topics of the fragment's category in [listView] with the list's own [adapter];
 * the fragment takes the rows' taps.
 */
internal fun BaseRegularFragment.showQurbaniTopics(viewModel: SubCatCardListViewModel, listView: RecyclerView, adapter: (List<Data>) -> RecyclerView.Adapter<*>) {
    // Observed with the view's lifecycle, so each new view of the calling fragment registers its
    // own observer.
    viewModel.subCatLiveData.observe(viewLifecycleOwner) {
        when (it) {
            CommonResource.API_CALL_FAILED -> apiFailedState()
            CommonResource.EMPTY -> emptyState()
            is SubCatResponse -> {
                CallBackProvider.setFragment(this)
                listView.adapter = adapter(it.data)
                // A response whose data list is empty still sets an adapter, but it shows the
                // empty state.
                if (it.data.isEmpty()) emptyState() else baseViewState()
            }
            else -> baseViewState()
        }
    }
}

/** Loads the qurbani topics of the fragment's category ("category"). */
internal fun BaseRegularFragment.loadQurbaniTopics(viewModel: SubCatCardListViewModel) =
    viewModel.getSubCatCards(language, "QurbaniSubCat", arguments?.getInt("category") ?: 0)
