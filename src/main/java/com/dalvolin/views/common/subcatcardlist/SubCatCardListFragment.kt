/*
 * Lists the cards of one sub-category and opens the one tapped. loadApi asks
 * SubCatCardListViewModel for the cards by language, the pageTag argument and the categoryID
 * argument. The observer set up in onViewCreated puts the cards into a new MenuAdapter and
 * switches between the content, empty and no internet states of BaseRegularFragment.
 */
package com.dalvolin.views.common.subcatcardlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.common.BasicCardListCallback
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.service.network.response.common.subcatcardlist.SubCatResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.SubCatCardListViewModel
import com.dalvolin.views.adapters.common.gridmenu.MenuAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The cards of one sub-category (arguments categoryID, pageTitle, pageTag = the content type,
 * e.g. "FivePillars"); a card opens in full.
 */
@AndroidEntryPoint
class SubCatCardListFragment : Hilt_SubCatCardListFragment(), BasicCardListCallback {

    /**
     * Created through the view model factory of the Hilt base, scoped to this fragment.
     */
    private val viewModel: SubCatCardListViewModel by viewModels()
    private lateinit var listView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        listView = mainView.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        // Also puts the screen in the loading state before any data arrives.
        setupCommonLayout(mainView)
        setupToolbar(title = arguments?.getString("pageTitle").orEmpty(), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so the observer goes away in onDestroyView; any result
        // other than the three handled leaves the current state.
        viewModel.subCatLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is SubCatResponse -> {
                    // CallBackProvider.fragment is where list items look up their callback, as
                    // SingleCardItemPatch does, so items looking it up find this fragment's
                    // BasicCardListCallback.
                    CallBackProvider.setFragment(this)
                    listView.adapter = MenuAdapter(subCatItems = result.data, viewType = 4)
                    if (result.data.isEmpty()) emptyState() else baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        loadApi()
    }

    override fun onResume() {
        super.onResume()
        // Set again on return, since another screen may have taken the slot meanwhile.
        CallBackProvider.setFragment(this)
    }

    override fun loadApi() {
        loadingState()
        // A missing categoryID, or no arguments at all, gives 0; a missing pageTag gives an empty
        // string.
        viewModel.getSubCatCards(language, arguments?.getString("pageTag").orEmpty(), arguments?.getInt("categoryID") ?: 0)
    }

    override fun onBasicCardSelected(data: Data) {
        navigateTo(R.id.subCatDetailsV2Fragment, SubCatDetailsV2FragmentArgs(data).toBundle())
    }

    /**
     * The position is ignored; both callbacks open the same details screen.
     */
    override fun onBasicCardPositionSelected(data: Data, position: Int) = onBasicCardSelected(data)
}
