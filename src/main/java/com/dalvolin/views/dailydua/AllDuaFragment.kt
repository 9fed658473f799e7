/*
 * Requests the dua patches for the current language once the view exists and fills allDuaAdapter
 * from duaAllLiveData. The retry view and loadApi both lead back to loadApiData. The fragment
 * registers with CallBackProvider on every resume. Menu taps and card callbacks both navigate to
 * AllDuaPreviewFragment with the item's category id, dua id and title.
 */
package com.dalvolin.views.dailydua

import android.graphics.Bitmap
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
import com.dalvolin.service.models.DailyDuaResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.shareBitmap
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.DailyDuaViewModel
import com.dalvolin.views.adapters.common.gridmenu.MenuCallback
import com.dalvolin.views.adapters.dailydua.AllDuaAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The all-dua page: the dua patches (category menu, dua of the day, cards). A category opens its
 * duas in [AllDuaPreviewFragment].
 */
@AndroidEntryPoint
class AllDuaFragment : Hilt_AllDuaFragment(), MenuCallback, DashboardPatchCallback {

    private val viewModel: DailyDuaViewModel by viewModels()
    /**
     * Kept for the fragment's lifetime, so its items survive a view rebuild; the observer replaces
     * them on each patch result.
     */
    val allDuaAdapter = AllDuaAdapter()
    private lateinit var listView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.regular_recyclerview, container, false)
        listView = mainView.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        setupCommonLayout(mainView)
        mainView.findViewById<View?>(R.id.no_internet_retry)
            ?.setOnClickListener(DuaLoadClickListener(this, 0))
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.duaAllLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DailyDuaResource.DuaALlPatch -> {
                    allDuaAdapter.items.clear()
                    // Null patches are dropped.
                    allDuaAdapter.items.addAll(result.data.filterNotNull())
                    // baseViewState on the next line runs before this posted runnable does.
                    listView.post(DuaAdapterRunnable(1, listView, this))
                    // An empty patch list still shows the base view; only CommonResource.EMPTY
                    // leads to the empty state.
                    baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        loadApiData()
    }

    override fun onResume() {
        super.onResume()
        // The fragment registers on every resume, including a return from the preview screen.
        CallBackProvider.setFragment(this)
    }

    fun loadApiData() {
        viewModel.getDuaAllPatch(language)
    }

    override fun loadApi() = loadApiData()

    /** A category of the menu opens its duas. */
    override fun onItemClicked(item: Item, menuTitle: String) {
        // The arguments are positional: category id, dua id, then title. When called from
        // onItemPatched, the id arrives as menuTitle, which is not read here.
        navigateTo(
            R.id.allDuaPreviewFragment,
            AllDuaPreviewFragmentArgs(item.categoryId, item.duaId, item.title).toBundle()
        )
    }

    /** A card (dua of the day, image, card list) opens its dua among its category's. */
    override fun onItemPatched(item: Item, id: String) = onItemClicked(item, id)

    /** The dua of the day's "share" hands on its picture: it is shared as an image. */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        requireContext().shareBitmap(bitmap, 100, "dua")
    }
}
