/*
 * Lists the Khatam-e-Quran videos and, when the view model posts recent videos, shows them in a
 * recent patch above the list. setupViews registers the fragment as the card callback and observes
 * both live data streams, then calls loadApi, which requests the video list. The loaded list is
 * kept in videos, and a tapped card opens the player with that whole list and the tapped video's
 * index in it.
 */
package com.dalvolin.views.khatamquran

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.views.khatamquran.patch.KhatamQuranRecentVideo
import com.dalvolin.service.callback.common.CommonCardCallback
import com.dalvolin.service.models.KhatamQuranVideoResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.common.CommonCardData
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.KhatamQuranViewModel
import com.dalvolin.views.adapters.common.CommonCardAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Khatam-e-Quran home: the video list; a tapped video opens the player with the whole list.
 */
@AndroidEntryPoint
class KhatamEQuranHomeFragment : Hilt_KhatamEQuranHomeFragment(), CommonCardCallback {

    val viewModel: KhatamQuranViewModel by viewModels()
    lateinit var listView: RecyclerView
    /**
     * Holds the last loaded list for clicks. Before any load it is empty, so a click then sends an
     * empty array and the card's own position.
     */
    private var videos: List<CommonCardData> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_khatam_e_quran_home, container, false)
        listView = layout.findViewById(R.id.listView)
        setupToolbar(0, 0, null, localContext.getString(R.string.title_khatam_e_quran), true, layout)
        setupCommonLayout(layout)
        return layout
    }

    override fun setupViews() {
        CallBackProvider.register(this)
        viewModel.videosLiveData.observe(viewLifecycleOwner) {
            when (it) {
                // A failed call shows the failed state. Any other result that is not the video
                // list shows the empty state.
                CommonResource.API_CALL_FAILED -> apiFailedState()
                is KhatamQuranVideoResource.khatamequranVideo -> {
                    videos = it.data
                    // A new adapter is built for each result, on a copy of the list.
                    listView.adapter = CommonCardAdapter(showPlayIcon = true, data = ArrayList(videos))
                    baseViewState()
                }
                else -> emptyState()
            }
        }
        viewModel.recentVideosLiveData.observe(viewLifecycleOwner) {
            if (it is KhatamQuranVideoResource.khatamequranRecentVideos) {
                // The patch is looked up in the fragment's view and is made visible only once
                // recent videos arrive.
                val recent = requireView().findViewById<View>(R.id.recentPatch)
                KhatamQuranRecentVideo(recent, localContext.getString(R.string.khatam_recent), localContext.getString(R.string.khatam_continue), ArrayList(it.data))
                recent.visibility = View.VISIBLE
            }
        }
        loadApi()
    }

    override fun loadApi() {
        // Requests the video list in the current language. Its result reaches the observer set up
        // in setupViews.
        viewModel.getKhatamQuranVideo(language)
    }

    override fun onCommonCardClicked(cardData: CommonCardData, position: Int) {
        // Example: if the tapped card's url matches the third entry in videos, index 2 is sent. If
        // no entry matches, indexOfFirst gives -1 and the card's own position is sent instead.
        navigateTo(R.id.khatamEQuranVideoFragment, Bundle().apply {
            putParcelableArray("khatamQuranvideoList", videos.toTypedArray())
            // A recent card's position is in the recent row: the video is found in the whole list.
            putInt("khatamQuranvideoPosition", videos.indexOfFirst { it.videourl == cardData.videourl }.takeIf { it >= 0 } ?: position)
        })
    }

    /**
     * These cards have no action button, so this does nothing.
     */
    override fun onCommonCardActionClicked() {}
}
