package com.dalvolin.views.khatamquran

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.BaseApplication
import com.dalvolin.viewmodels.KhatamQuranViewModel
import androidx.fragment.app.activityViewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.dalvolin.service.callback.common.CommonCardCallback
import com.dalvolin.service.libs.media3.ExoVideoManager
import com.dalvolin.service.network.response.common.CommonCardData
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.common.CommonCardAdapter
import com.dalvolin.views.islamiceducationvideo.EducationVideoCheckedListener
import dagger.hilt.android.AndroidEntryPoint

/**
 * Khatam-e-Quran player: plays the list passed in the nav args from the chosen video and lists the
 * others below it, as a list or a grid.
 */
@AndroidEntryPoint
class KhatamEQuranVideoFragment : Hilt_KhatamEQuranVideoFragment(), CommonCardCallback {

    /** The activity's, so the time watched reported as the screen closes is still sent. */
    val viewModel: KhatamQuranViewModel by activityViewModels()
    lateinit var exoVideoManager: ExoVideoManager
    lateinit var commonCardAdapter: CommonCardAdapter
    lateinit var podcastList: RecyclerView
    lateinit var optionViewtypeTxt: TextView
    lateinit var ic_viewType: ImageView
    var isGridMode = false
    var dialog: Dialog? = null

    var videoList: List<CommonCardData> = emptyList()
    var selectedPosition = 0
    lateinit var selectedVideo: CommonCardData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_khatam_e_quran_video, container, false)
        exoVideoManager = ExoVideoManager(requireContext())
        exoVideoManager.player.addListener(object : Player.Listener {
            // Next and autoplay move along the playlist: the highlighted row and the video reported follow.
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED) return
                selectedPosition = exoVideoManager.player.currentMediaItemIndex
                selectedVideo = videoList[selectedPosition]
                commonCardAdapter.updateItem(selectedVideo.copy(isPlaying = true))
                playing = selectedVideo
                reportWatched()
            }

            // Comes before the transition above, while the video being left is still the one playing.
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                val video = playing ?: return
                if (reason != Player.DISCONTINUITY_REASON_AUTO_TRANSITION && reason != Player.DISCONTINUITY_REASON_SEEK) return
                if (oldPosition.mediaItemIndex == newPosition.mediaItemIndex) return
                if (BaseApplication.loggedIn) viewModel.postKhatamQuranHistory(video.id, video.id, (oldPosition.positionMs / 1000).toInt(), language)
            }
        })
        layout.findViewById<ViewGroup>(R.id.playerContainer).addView(exoVideoManager.playerView)
        podcastList = layout.findViewById(R.id.podcastList)
        optionViewtypeTxt = layout.findViewById(R.id.optionViewtypeTxt)
        ic_viewType = layout.findViewById(R.id.ic_viewType)
        // The grid cards show first; the label names the mode the button switches to.
        optionViewtypeTxt.text = localContext.getString(R.string.list)
        ic_viewType.setImageResource(R.drawable.ic_list)
        layout.findViewById<View>(R.id.backBtn).setOnClickListener(KhatamEQuranClickListener(this, 0))
        layout.findViewById<View>(R.id.viewTypeBtn).setOnClickListener(KhatamEQuranClickListener(this, 2))
        layout.findViewById<View>(R.id.fullscreenBtn).setOnClickListener(KhatamEQuranClickListener(this, 1))
        layout.findViewById<SwitchCompat>(R.id.autoPlaySwitch).apply {
            isChecked = exoVideoManager.setAutoPLay
            setOnCheckedChangeListener(EducationVideoCheckedListener(this@KhatamEQuranVideoFragment, 1))
        }
        return layout
    }

    override fun setupViews() {
        val args = KhatamEQuranVideoFragmentArgs.fromBundle(requireArguments())
        videoList = args.khatamQuranVideoList.toList()
        selectedPosition = args.khatamQuranVideoPosition
        CallBackProvider.register(this)
        commonCardAdapter = CommonCardAdapter(data = ArrayList(videoList))
        podcastList.layoutManager = LinearLayoutManager(requireContext())
        podcastList.adapter = commonCardAdapter
        if (selectedPosition in videoList.indices) {
            KhatamEQuranClickListener(this, 3).onClick(null)
        }
    }

    /** The video playing, whose time watched is reported when it starts and when it is left. */
    private var playing: CommonCardData? = null

    fun playVideo(video: CommonCardData) {
        reportWatched()
        commonCardAdapter.updateItem(video.copy(isPlaying = true))
        // The list's episodes are the player's playlist, so next and autoplay reach the next one.
        exoVideoManager.player.setMediaItems(videoList.map { MediaItem.fromUri(it.videourl.orEmpty()) }, selectedPosition, 0)
        exoVideoManager.player.prepare()
        exoVideoManager.player.play()
        playing = video
        reportWatched()
    }

    /** Watching is reported to the signed-in user's history, which feeds the recent videos. */
    private fun reportWatched() {
        val video = playing ?: return
        val watched = (exoVideoManager.player.currentPosition / 1000).toInt()
        if (BaseApplication.loggedIn) viewModel.postKhatamQuranHistory(video.id, video.id, watched, language)
    }

    fun onCloseClicked() {
        findNavController().popBackStack()
    }

    override fun onCommonCardClicked(cardData: CommonCardData, position: Int) {
        selectedPosition = position
        KhatamEQuranClickListener(this, 3).onClick(null)
    }

    override fun onCommonCardActionClicked() {}

    override fun onDestroyView() {
        reportWatched()
        playing = null
        exoVideoManager.release()
        super.onDestroyView()
    }
}
