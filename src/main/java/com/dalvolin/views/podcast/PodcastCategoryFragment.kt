/*
 * Lists the podcasts of one category. loadApi requests them for the categoryId argument, and the
 * observer maps each podcast into an Item for a LivePodcastRecentAdapter. Card clicks go through
 * LivePodcastFragment.openPodcast, so the same rules choose between the live and recorded pages.
 * The toolbar shows the title argument that openPodcast passes.
 */
package com.dalvolin.views.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import com.dalvolin.service.callback.common.HorizontalCardListCallback
import com.dalvolin.service.models.PodcastResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.PodcastViewModel
import com.dalvolin.views.adapters.podcast.LivePodcastRecentAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Podcasts of one category.
 */
@AndroidEntryPoint
class PodcastCategoryFragment : Hilt_PodcastCategoryFragment(), HorizontalCardListCallback {

    private val viewModel: PodcastViewModel by viewModels()
    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_podcast_category, container, false)
        listView = layout.findViewById(R.id.listView)
        // orEmpty() gives an empty toolbar title when the title argument is missing.
        setupToolbar(title = requireArguments().getString("title").orEmpty(), isTextVisible = true, thisView = layout)
        setupCommonLayout(layout)
        return layout
    }

    override fun setupViews() {
        CallBackProvider.register(this)
        viewModel.podcastLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is PodcastResource.PodcastCat -> {
                    // Each podcast becomes the Item the card list uses. isVideo is always true
                    // here, and isLive is copied so that openPodcast can send live ones to the
                    // live page.
                    listView.adapter = LivePodcastRecentAdapter(it.data.map { podcast ->
                        Item(id = podcast.id, categoryId = podcast.categoryId, itemTitle = podcast.title, itemSubTitle = podcast.description,
                            imageurl1 = podcast.imageurl1, contentBaseUrl = podcast.contentBaseUrl, isLive = podcast.isLive, isVideo = true)
                    })
                    baseViewState()
                }
                CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> emptyState()
            }
        }
        // Posted to the view so the DispatchRunnable runs after setupViews returns.
        view?.post(DispatchRunnable(this, 8))
    }

    override fun onResume() {
        super.onResume()
        // Renewed on each resume, as well as in setupViews.
        CallBackProvider.register(this)
    }

    override fun loadApi() {
        loadingState()
        // Missing arguments throw, and a missing categoryId gives 0.
        viewModel.getPodcastContentByCategoryId(requireArguments().getInt("categoryId"), language)
    }

    /** (Re)loads the page's content. */
    fun loadPage() {
        loadApi()
    }

    /**
     * The item carries the podcast's id, which openPodcast passes on as podcastId.
     */
    override fun onHorizontalCardClicked(item: Item) = LivePodcastFragment.openPodcast(this, item)

    override fun onHorizontalCardLongClicked(item: Item) {}
}
