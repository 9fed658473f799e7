/*
 * On each view creation the home patches for the current language are requested and loaded into
 * AllDuaAdapter. An empty list shows the empty state. Both the menu and the patch callback lead to
 * open, which starts the video screen for the item's category. The fragment registers itself with
 * CallBackProvider when its view is created, on each home response and on every resume.
 */
package com.dalvolin.views.islamicboyan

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
import com.dalvolin.service.models.BoyanResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.BoyanViewModel
import com.dalvolin.views.adapters.common.gridmenu.MenuCallback
import com.dalvolin.views.adapters.dailydua.AllDuaAdapter
import dagger.hilt.android.AndroidEntryPoint

/** The Boyan home patches; an item opens the videos of its category. */
@AndroidEntryPoint
class BoyanHomeFragment : Hilt_BoyanHomeFragment(), MenuCallback, DashboardPatchCallback {

    private val viewModel: BoyanViewModel by viewModels()
    /**
     * Created once per fragment; its items are replaced as a whole by each home response.
     */
    private val adapter = AllDuaAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        CallBackProvider.setFragment(this)
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BoyanHomeFragment.adapter
        }
        setupCommonLayout(mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.homeLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is BoyanResource.BoyanHomeData -> {
                    CallBackProvider.setFragment(this)
                    // Replacing rather than appending keeps a reload from duplicating the patches.
                    adapter.items.clear()
                    adapter.items.addAll(result.data)
                    adapter.notifyDataSetChanged()
                    // A response with no data shows the empty state instead of a blank list.
                    if (result.data.isEmpty()) emptyState() else baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // Called in onViewCreated, so returning to this screen fetches the home again.
        loadApi()
    }

    override fun onResume() {
        super.onResume()
        CallBackProvider.setFragment(this)
    }

    override fun loadApi() {
        loadingState()
        viewModel.getBoyanHome(language)
    }

    /**
     * menuTitle is ignored; a menu click and a patch click lead to the same screen.
     */
    override fun onItemClicked(item: Item, menuTitle: String) = open(item)

    /**
     * The id argument is ignored; only the item's categoryId and title are used.
     */
    override fun onItemPatched(item: Item, id: String) = open(item)

    private fun open(item: Item) {
        // The item's categoryId and title become the video screen's arguments, the same keys that
        // BoyanCategoryFragment passes.
        navigateTo(R.id.boyanVideoFragment, bundleOf("categoryId" to item.categoryId, "title" to item.title))
    }
}
