/*
 * Lists the patches of a sub-content page in an AllDuaAdapter and loads them as soon as the view
 * exists. loadApi shows the loading state and requests the page by item, language and type. The
 * patchLiveData observer swaps the adapter's items and chooses the empty or base state. A tapped
 * menu item opens subContentFragment with its title and a text built from its non-empty parts.
 */
package com.dalvolin.views.common.subcontent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.DashboardResponse
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.SubCatCardListViewModel
import com.dalvolin.views.adapters.common.gridmenu.MenuCallback
import com.dalvolin.views.adapters.dailydua.AllDuaAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The patches of a sub-content page (arguments item, type, title); a menu item opens its
 * content.
 */
@AndroidEntryPoint
class SubContentPatchFragment : Hilt_SubContentPatchFragment(), MenuCallback {

    private val viewModel: SubCatCardListViewModel by viewModels()
    /**
     * One adapter serves the fragment's lifetime and is attached to each new list view in
     * onCreateView, so its items outlive a view rebuild.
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
            adapter = this@SubContentPatchFragment.adapter
        }
        setupCommonLayout(mainView)
        setupToolbar(title = arguments?.getString("title").orEmpty(), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.patchLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DashboardResponse -> {
                    // The fragment registers again on each response, so CallBackProvider holds
                    // this fragment while the new rows are bound.
                    CallBackProvider.setFragment(this)
                    // Items are replaced, not appended; an empty data list clears the rows and
                    // shows the empty state.
                    adapter.items.clear()
                    adapter.items.addAll(result.data)
                    adapter.notifyDataSetChanged()
                    if (result.data.isEmpty()) emptyState() else baseViewState()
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
        // Without arguments, an empty Bundle gives empty item and type strings to the request.
        val args = arguments ?: Bundle()
        viewModel.getSubContentPatch(args.getString("item").orEmpty(), language, args.getString("type").orEmpty())
    }

    override fun onItemClicked(item: Item, menuTitle: String) {
        navigateTo(
            R.id.subContentFragment,
            Bundle().apply {
                putString("title", item.title)
                // Empty parts are skipped and the rest joined by a blank line: Arabic "A",
                // pronunciation "" and text "T" give "A\n\nT".
                putString("text", listOf(item.arabicText, item.pronunciation, item.text).filter { it.isNotEmpty() }.joinToString("\n\n"))
            }
        )
    }
}
