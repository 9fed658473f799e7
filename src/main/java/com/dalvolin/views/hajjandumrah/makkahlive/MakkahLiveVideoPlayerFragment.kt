/*
 * Shows one stream from the arguments in a player tied to the view's lifetime. The player is
 * created in onCreateView, started in onViewCreated, paused in onPause and released in
 * onDestroyView. Each MakkahLiveClickListener receives this fragment and a code: 0 for the video
 * container and 1 for the right toolbar button.
 */
package com.dalvolin.views.hajjandumrah.makkahlive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.dalvolin.R
import com.dalvolin.service.libs.media3.ExoVideoManager
import dagger.hilt.android.AndroidEntryPoint

/**
 * One live stream (arguments videoUrl, title) in the full player: a tap on the video shows or
 * hides the controls and pauses or plays; the full-screen button toggles full screen.
 */
@AndroidEntryPoint
class MakkahLiveVideoPlayerFragment : Hilt_MakkahLiveVideoPlayerFragment() {

    lateinit var exoVideoManager: ExoVideoManager
    /**
     * Starts true, so the first tap hides the controls.
     */
    private var controlsShown = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_makkah_live_player, container, false)
        exoVideoManager = ExoVideoManager(requireContext())
        mainView.findViewById<FrameLayout>(R.id.container).apply {
            addView(exoVideoManager.playerView)
            addView(exoVideoManager.controlsView)
            setOnClickListener(MakkahLiveClickListener(this@MakkahLiveVideoPlayerFragment, 0))
        }
        // A missing title argument gives an empty toolbar title.
        setupToolbar(title = arguments?.getString("title").orEmpty(), isTextVisible = true, thisView = mainView)
        mainView.findViewById<AppCompatImageView>(R.id.rightBtn).apply {
            setImageResource(android.R.drawable.ic_menu_zoom)
            visibility = View.VISIBLE
            setOnClickListener(MakkahLiveClickListener(this@MakkahLiveVideoPlayerFragment, 1))
        }
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no videoUrl argument, nothing is handed to the player.
        arguments?.getString("videoUrl")?.let { exoVideoManager.playVideo(it) }
    }

    override fun onPause() {
        // Pause only; the player is released later, in onDestroyView.
        exoVideoManager.player.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The ExoVideoManager is not reused after this; a new view creates a new one.
        exoVideoManager.release()
        super.onDestroyView()
    }

    /** Shows or hides the controls, and pauses or plays. */
    fun onControlClick() {
        // First tap: true becomes false, the controls become GONE and togglePlayPause runs. The
        // second tap reverses both.
        controlsShown = !controlsShown
        exoVideoManager.controlsView.visibility = if (controlsShown) View.VISIBLE else View.GONE
        exoVideoManager.togglePlayPause()
    }
}
