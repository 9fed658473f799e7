/*
 * Shows the share screen's wallpapers in a three-column grid. onViewCreated watches the view
 * model's wallpapers and then starts the load. A list result builds a new BackgroundAdapter, and a
 * failure shows the failed state.
 */
package com.dalvolin.views.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.share.Data
import com.dalvolin.viewmodels.ShareViewModel
import com.dalvolin.views.adapters.share.BackgroundAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The wallpaper section of the share screen: the bundled background first, then the backgrounds
 * from the server. A pick reaches the share screen through ShareCallback.onShareImage.
 */
@AndroidEntryPoint
class BackgroundFragment : Hilt_BackgroundFragment() {

    /**
     * Scoped to this fragment, so it lives as long as the fragment does.
     */
    private val viewModel: ShareViewModel by viewModels()
    private lateinit var wallpaperList: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_background, container, false)
        wallpaperList = view.findViewById(R.id.wallpaperList)
        wallpaperList.layoutManager = GridLayoutManager(requireContext(), 3)
        setupCommonLayout(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A result that is neither a list nor API_CALL_FAILED leaves the view as it is.
        viewModel.wallpapers.observe(viewLifecycleOwner) {
            when (it) {
                is List<*> -> {
                    // Row 0 of the adapter is the bundled background, so the server list goes
                    // after a placeholder entry.
                    val items = ArrayList<Data>()
                    // Example: a server list [A, B] becomes [A, A, B], and the first copy fills
                    // row 0. Entries that are not Data are dropped before this.
                    it.filterIsInstance<Data>().let { list ->
                        list.firstOrNull()?.let { first -> items.add(first) }
                        items.addAll(list)
                    }
                    wallpaperList.adapter = BackgroundAdapter(if (items.isEmpty()) emptyList() else items)
                    baseViewState()
                }
                CommonResource.API_CALL_FAILED -> apiFailedState()
            }
        }
        loadApi()
    }

    override fun loadApi() {
        viewModel.loadWallpapers()
    }
}
