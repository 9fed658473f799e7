/*
 * Lists live videos as cards with a play icon. setupViews registers the fragment with
 * CallBackProvider, observes the activity-scoped view model's video LiveData and then calls
 * loadApi, which shows the loading state and asks for the videos in the current language. Each
 * success rebuilds the adapter and restores the base view state; any other result shows the
 * failure state. Clicking a card navigates to the player with its URL and title.
 */
package com.dalvolin.views.youtubevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.common.CommonCardCallback
import com.dalvolin.service.network.response.common.CommonCardData
import com.dalvolin.service.network.response.hajjandumrah.makkahlive.MakkahLiveVideoResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.HajjViewModel
import com.dalvolin.views.adapters.common.CommonCardAdapter
import com.dalvolin.views.base.BaseRegularFragment

/**
 * A list of video cards with a list / grid toggle: the videos of LiveVideo/GetLivevideos; a card
 * opens its video in the player.
 */
class YoutubeVideoFragment : BaseRegularFragment(), CommonCardCallback {

    /**
     * Scoped to the activity, so fetched videos outlive this fragment. LiveData hands a new view
     * the last result at once, before loadApi fetches again.
     */
    private val viewModel: HajjViewModel by activityViewModels()

    lateinit var commonCardAdapter: CommonCardAdapter
    lateinit var listView: RecyclerView
    lateinit var optionViewtypeTxt: TextView
    lateinit var ic_viewType: ImageView
    /**
     * Starts false, in line with the list label shown first.
     */
    var isListView = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_youtube_video, container, false)
        listView = layout.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(requireContext())
        optionViewtypeTxt = layout.findViewById(R.id.optionViewtypeTxt)
        ic_viewType = layout.findViewById(R.id.ic_viewType)
        // The grid cards show first; the label names the mode the button switches to.
        optionViewtypeTxt.text = localContext.getString(R.string.list)
        ic_viewType.setImageResource(R.drawable.ic_list)
        // Both buttons use the same listener class: back gets 0 and the view-type button gets 1.
        layout.findViewById<View>(R.id.backBtn).setOnClickListener(YoutubeVideoClickListener(this, 0))
        layout.findViewById<View>(R.id.viewTypeBtn).setOnClickListener(YoutubeVideoClickListener(this, 1))
        setupCommonLayout(layout)
        return layout
    }

    override fun setupViews() {
        CallBackProvider.register(this)
        viewModel.liveVideoLiveData.observe(viewLifecycleOwner) { result ->
            if (result !is MakkahLiveVideoResponse) return@observe apiFailedState()
            // Each video becomes a card holding its id, title, image and video URL, tagged with
            // customReference "utub". The mapped list is copied into a new ArrayList for the
            // adapter.
            commonCardAdapter = CommonCardAdapter(showPlayIcon = true, data = ArrayList(result.data.map {
                CommonCardData(id = it.id, title = it.title, imageurl = it.imageurl, videourl = it.videoUrl, customReference = "utub")
            }))
            listView.adapter = commonCardAdapter
            baseViewState()
        }
        loadApi()
    }

    override fun loadApi() {
        loadingState()
        viewModel.getLiveVideos(language)
    }

    override fun onCommonCardClicked(cardData: CommonCardData, position: Int) {
        navigateTo(R.id.makkahLiveVideoPlayerFragment, bundleOf("videoUrl" to cardData.videourl, "title" to cardData.title))
    }

    override fun onCommonCardActionClicked() {}

    fun onBackPress() {
        findNavController().popBackStack()
    }
}
