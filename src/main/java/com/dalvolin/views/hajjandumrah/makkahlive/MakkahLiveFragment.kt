/*
 * Lists live streams and plays the first one in a player embedded above the list. When
 * liveVideoLiveData emits a response, the fragment refills the videos list and refreshes the
 * adapter. It then shows the empty state or the content, and for content it posts a runnable to
 * the view. The ExoVideoManager lives with the view: it is created in onCreateView, paused in
 * onPause and released in onDestroyView. Tapping a row navigates to makkahLiveVideoPlayerFragment
 * with that row's videoUrl and title.
 */
package com.dalvolin.views.hajjandumrah.makkahlive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.libs.media3.ExoVideoManager
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.hajjandumrah.makkahlive.MakkahLiveVideoResponse
import com.dalvolin.utils.loadImage
import com.dalvolin.viewmodels.HajjViewModel
import com.dalvolin.views.base.BaseViewHolder
import dagger.hilt.android.AndroidEntryPoint

/**
 * Live from Makkah and Madinah: the first stream plays at the top; a stream of the list opens it
 * in the full player.
 */
@AndroidEntryPoint
class MakkahLiveFragment : Hilt_MakkahLiveFragment() {

    /**
     * Obtained through the Hilt-wrapped default factory of the base class and scoped to this
     * fragment.
     */
    private val viewModel: HajjViewModel by viewModels()
    /**
     * Created in onCreateView; onPause and onDestroyView both assume it exists.
     */
    private lateinit var exoVideoManager: ExoVideoManager
    /**
     * The single list VideoAdapter reads. Each response empties and refills it in place, so the
     * adapter never needs a new list reference.
     */
    private val videos = arrayListOf<MakkahLiveVideoResponse.Data>()
    private lateinit var listView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_education_video, container, false)
        exoVideoManager = ExoVideoManager(requireContext())
        // FrameLayout draws later children on top, so the controls added second sit over the
        // player view.
        mainView.findViewById<FrameLayout>(R.id.container).apply {
            addView(exoVideoManager.playerView)
            addView(exoVideoManager.controlsView)
        }
        mainView.findViewById<CompoundButton>(R.id.prayerSwitch).visibility = View.GONE
        listView = mainView.findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(mainView.context)
        listView.adapter = VideoAdapter()
        setupCommonLayout(mainView)
        setupToolbar(title = localContext.getString(R.string.live_makkah_madina), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop with the view and each new view gets its own
        // observer. Results that match none of the branches leave the screen unchanged.
        viewModel.liveVideoLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is MakkahLiveVideoResponse -> {
                    // Clear and addAll replace the old rows entirely. For example, a response with
                    // 3 streams arriving after one with 5 leaves exactly 3 rows, all redrawn
                    // because no item diff is made.
                    videos.clear()
                    videos.addAll(result.data)
                    listView.adapter?.notifyDataSetChanged()
                    // An empty data list is treated like CommonResource.EMPTY.
                    if (videos.isEmpty()) emptyState() else {
                        baseViewState()
                        // Runs on the UI thread after this observer callback returns, with the
                        // view attached.
                        view.post(SharedRunnable(this, 12))
                    }
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // The first request starts only after the observer is registered.
        loadApi()
    }

    override fun loadApi() {
        // The loading state stays up until the observer replaces it with content, empty or failed.
        loadingState()
        viewModel.getLiveVideos(language)
    }

    override fun onPause() {
        // Playback is only paused here; the player itself is kept until onDestroyView.
        exoVideoManager.player.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The next onCreateView builds a new ExoVideoManager, so this released one is never
        // reused.
        exoVideoManager.release()
        super.onDestroyView()
    }

    /** Plays the first stream in the top player. */
    fun playLive() {
        // An empty list plays nothing.
        videos.firstOrNull()?.let { exoVideoManager.playVideo(it.videoUrl) }
    }

    /**
     * Inner so it can read the fragment's videos and call navigateTo directly.
     */
    private inner class VideoAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        override fun getItemCount() = videos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            object : BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_boyan_paging, parent, false)
            ) {
                override fun bind(position: Int) {
                    val video = videos[position]
                    itemView.findViewById<AppCompatImageView>(R.id.icon).loadImage(video.imageurl, false, true)
                    itemView.findViewById<AppCompatTextView>(R.id.title).text = video.title
                    // The listener is replaced on every bind and captures that row's video, so a
                    // recycled row opens the stream it currently shows.
                    itemView.setOnClickListener {
                        navigateTo(
                            R.id.makkahLiveVideoPlayerFragment,
                            bundleOf("videoUrl" to video.videoUrl, "title" to video.title)
                        )
                    }
                }
            }

        /**
         * Hands the adapter position to the holder, whose bind looks the video up in videos.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)
    }
}
