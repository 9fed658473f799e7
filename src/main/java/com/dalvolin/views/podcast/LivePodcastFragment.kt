/*
 * Lists the podcast home as rows of patches. loadApi asks the view model for the patches, and the
 * observer stores them and sets a PatchAdapter. The adapter builds one row per patch according to
 * the patch's appDesign. Card clicks here and in PodcastCategoryFragment go through openPodcast,
 * which picks the category, live or recorded page. The live callbacks open the first live item
 * found across all patches, or reload the page when a session ends.
 */
package com.dalvolin.views.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import com.dalvolin.service.callback.LivePodcastCallback
import com.dalvolin.service.callback.common.HorizontalCardListCallback
import com.dalvolin.service.models.PodcastResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.Data
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.PodcastViewModel
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.podcast.patch.LivePodcastListPatch
import com.dalvolin.views.podcast.patch.LivePodcastRecentPatch
import com.dalvolin.views.podcast.patch.LivePodcastSeriesPatch
import dagger.hilt.android.AndroidEntryPoint

/**
 * Live podcasts: the running and recent sessions.
 */
@AndroidEntryPoint
class LivePodcastFragment : Hilt_LivePodcastFragment(), HorizontalCardListCallback, LivePodcastCallback {

    private val viewModel: PodcastViewModel by viewModels()
    lateinit var listView: RecyclerView
    /**
     * Kept on the fragment so that both the adapter and onLiveStart read the latest result.
     */
    private var patches: List<Data> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_live_podcast, container, false)
        listView = layout.findViewById(R.id.listView)
        setupToolbar(title = localContext.getString(R.string.podcast), isTextVisible = true, thisView = layout)
        setupCommonLayout(layout)
        return layout
    }

    override fun setupViews() {
        CallBackProvider.register(this)
        viewModel.podcastLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is PodcastResource.HomePatch -> {
                    patches = it.data
                    // A new adapter for each result, since rows are built only when their holders
                    // are created.
                    listView.adapter = PatchAdapter()
                    baseViewState()
                }
                CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> emptyState()
            }
        }
        // Posted to the view, so the DispatchRunnable runs after setupViews has returned.
        view?.post(DispatchRunnable(this, 6))
    }

    override fun onResume() {
        super.onResume()
        CallBackProvider.register(this)
    }

    override fun loadApi() {
        loadingState()
        viewModel.getPodcastPatch(language)
    }

    /** (Re)loads the page's content. */
    fun loadPage() {
        loadApi()
    }

    /** One row per patch: recent podcasts, the live list or the series, by the patch's design. */
    private inner class PatchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = patches.size

        /**
         * Each position is its own view type. onCreateViewHolder therefore receives the position
         * as its type, and a row is never recycled into another patch's row.
         */
        override fun getItemViewType(position: Int) = position

        /**
         * The parameter named position carries the view type, which equals the position, so
         * patches[position] is the patch for this row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
            val patch = patches[position]
            // Any appDesign other than LivePodcastSeries, unknown ones included, gets the grid
            // layout. For example, an unknown design gets that layout with only its title set.
            val layout = if (patch.appDesign == "LivePodcastSeries") R.layout.common_option_menu else R.layout.patch_series_gridreyclerview
            val view = localInflater.inflate(layout, parent, false)
            view.findViewById<TextView>(R.id.itemTitle).text = patch.title
            when (patch.appDesign) {
                "LivePodcastRecent" -> LivePodcastRecentPatch(view, patch.title, items = patch.items).bind()
                "LivePodcastList" -> LivePodcastListPatch(view)
                "LivePodcastSeries" -> LivePodcastSeriesPatch(view, patch)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        /**
         * Left empty because each row is filled once in onCreateViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    override fun onHorizontalCardClicked(item: Item) = openPodcast(this, item)

    override fun onHorizontalCardLongClicked(item: Item) {}

    /** A live row opens the podcast that is live now. */
    override fun onLiveStart() {
        // Searches the items of every patch in order and opens the first live one. When none is
        // live, nothing opens.
        patches.flatMap { it.items }.firstOrNull { it.isLive }?.let { openPodcast(this, it) }
    }

    /** A session ended: the page is loaded again. */
    override fun onLiveEnd() = loadApi()

    companion object {
        /** A series card opens its category; a podcast card its live page when it is live, else its recorded one. */
        fun openPodcast(fragment: BaseRegularFragment, item: Item) = when {
            // The category check comes first, so a podcastCategory item opens its category even
            // when marked live. Its arabicText becomes the title that PodcastCategoryFragment puts
            // in its toolbar.
            item.contentType == "podcastCategory" ->
                fragment.navigateTo(R.id.podcastCategoryFragment, bundleOf("categoryId" to item.categoryId, "title" to item.arabicText))
            // The podcastId key is the one both details pages read from their arguments. For
            // example, a live item with id 12 opens the live page with podcastId 12.
            item.isLive -> fragment.navigateTo(R.id.livePodcastDetailsFragment, bundleOf("podcastId" to item.id))
            else -> fragment.navigateTo(R.id.offlinePodcastDetailsFragment, bundleOf("podcastId" to item.id))
        }
    }
}
