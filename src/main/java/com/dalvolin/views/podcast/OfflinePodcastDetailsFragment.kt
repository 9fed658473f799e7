package com.dalvolin.views.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import com.dalvolin.service.libs.media3.ExoVideoManager
import com.dalvolin.views.islamiceducationvideo.EducationVideoCheckedListener
import dagger.hilt.android.AndroidEntryPoint

/**
 * A downloaded podcast: plays it with autoplay of the next one as a switch.
 */
@AndroidEntryPoint
class OfflinePodcastDetailsFragment : Hilt_OfflinePodcastDetailsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_offline_podcast_details, container, false)
        exoVideoManager = ExoVideoManager(requireContext())
        layout.findViewById<ViewGroup>(R.id.playerContainer).addView(exoVideoManager.playerView)
        return layout
    }

    lateinit var exoVideoManager: ExoVideoManager

    override fun setupViews() {
        view?.findViewById<SwitchCompat>(R.id.autoPlaySwitch)?.setOnCheckedChangeListener(EducationVideoCheckedListener(this, 3))
        view?.post(DispatchRunnable(this, 7))
    }

    /** (Re)loads the page's content. */
    fun loadPage() {
        loadApi()
    }

    override fun onDestroyView() {
        exoVideoManager.release()
        super.onDestroyView()
    }
}
