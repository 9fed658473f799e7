/*
 * onViewCreated subscribes to viewModel.patchLiveData and then calls loadApi, which sets the
 * loading state and requests the patches for the current language. A DashboardResponse replaces
 * the adapter's items and picks the base or empty state, while the empty and failed resources pick
 * their own states. This fragment is handed to CallBackProvider at view creation, on each response
 * and on resume, and both callback methods pass the chosen Item to open(), which picks a
 * destination from its contentType.
 */
package com.dalvolin.views.hajjandumrah

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.DashboardPatchCallback
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.DashboardResponse
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.HajjViewModel
import com.dalvolin.views.adapters.common.gridmenu.MenuCallback
import com.dalvolin.views.adapters.dailydua.AllDuaAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hajj & Umrah: the server's Hajj patches (menu grid, cards). A menu item opens the guide, the
 * map, the Makkah live videos, the pre-registration or the user's pre-registrations by its
 * contentType.
 */
@AndroidEntryPoint
class HajjAndUmrahFragment : Hilt_HajjAndUmrahFragment(), MenuCallback, DashboardPatchCallback {

    private val viewModel: HajjViewModel by viewModels()
    /**
     * Built with the fragment rather than its view, so the items survive view recreation until the
     * next result replaces them.
     */
    private val adapter = AllDuaAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        CallBackProvider.setFragment(this)
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@HajjAndUmrahFragment.adapter
        }
        setupCommonLayout(mainView)
        setupToolbar(title = localContext.getString(R.string.hajj_umrah), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.patchLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DashboardResponse -> {
                    CallBackProvider.setFragment(this)
                    // The whole list is replaced, not merged, and every row is rebound.
                    adapter.items.clear()
                    adapter.items.addAll(result.data)
                    adapter.notifyDataSetChanged()
                    // A successful response with no items still ends in the empty state.
                    if (result.data.isEmpty()) emptyState() else baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // Runs on every view creation, so coming back to this screen requests the patches again.
        loadApi()
    }

    override fun onResume() {
        super.onResume()
        CallBackProvider.setFragment(this)
    }

    override fun loadApi() {
        loadingState()
        viewModel.getHajjPatch(language)
    }

    override fun onItemClicked(item: Item, menuTitle: String) = open(item)

    override fun onItemPatched(item: Item, id: String) = open(item)

    private fun open(item: Item) {
        // Six codes map to fixed destinations, "hr" opening the refund-request home; any other
        // code, for example "xy", opens subCatPatchFragment with type "xy" plus the item's
        // categoryId and title in the bundle.
        when (item.contentType) {
            "hg" -> navigateTo(R.id.hajjGuideFragment)
            "hm" -> navigateTo(R.id.hajjMapFragment)
            "ml" -> navigateTo(R.id.makkahLiveFragment)
            "hp" -> navigateTo(R.id.hajjPreregistrationTabFragment)
            "hl" -> navigateTo(R.id.preregistrationListFragment)
            "hr" -> navigateTo(R.id.refundRequestHomeFragment)
            else -> navigateTo(
                R.id.subCatPatchFragment,
                bundleOf("type" to item.contentType, "categoryId" to item.categoryId, "title" to item.title)
            )
        }
    }
}
