/*
 * Plays one recorded podcast. loadApi requests the content for the podcastId argument. The
 * observer then sets the title and description, starts the video and shows the base state, or
 * shows the failure or empty state. A new player is built with each view and released with it. The
 * autoplay switch is wired in setupViews through an EducationVideoCheckedListener.
 */
package com.dalvolin.views.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import com.dalvolin.service.libs.media3.ExoVideoManager
import com.dalvolin.service.models.PodcastResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.viewmodels.PodcastViewModel
import com.dalvolin.views.islamiceducationvideo.EducationVideoCheckedListener
import dagger.hilt.android.AndroidEntryPoint

/**
 * A recorded podcast: plays it with autoplay of the next one as a switch.
 */
@AndroidEntryPoint
class OfflinePodcastDetailsFragment : Hilt_OfflinePodcastDetailsFragment() {

    private val viewModel: PodcastViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_offline_podcast_details, container, false)
        // Assigned here because the content observer calls playVideo on it. The lateinit field
        // must not be read before onCreateView.
        exoVideoManager = ExoVideoManager(requireContext())
        layout.findViewById<ViewGroup>(R.id.playerContainer).addView(exoVideoManager.playerView)
        setupCommonLayout(layout)
        return layout
    }

    lateinit var exoVideoManager: ExoVideoManager

    override fun setupViews() {
        // The switch is found through view, so it is wired only when setupViews runs after the
        // view exists. If the layout has no such switch, no listener is set.
        view?.findViewById<SwitchCompat>(R.id.autoPlaySwitch)?.setOnCheckedChangeListener(EducationVideoCheckedListener(this, 3))
        viewModel.podcastLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is PodcastResource.PodcastContent -> {
                    requireView().findViewById<TextView>(R.id.pageTitle).text = it.data.title
                    requireView().findViewById<TextView>(R.id.subText).text = it.data.description
                    exoVideoManager.playVideo(it.data.videoUrl)
                    baseViewState()
                }
                CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> emptyState()
            }
        }
        // Queued on the view, so the DispatchRunnable runs after setupViews returns.
        view?.post(DispatchRunnable(this, 7))
    }

    override fun loadApi() {
        loadingState()
        // Missing arguments throw, and a missing podcastId key gives 0.
        viewModel.getPodcastContentById(requireArguments().getInt("podcastId"), language)
    }

    /** (Re)loads the page's content. */
    fun loadPage() {
        loadApi()
    }

    override fun onDestroyView() {
        // Released with the view; a recreated view builds a new player in onCreateView.
        exoVideoManager.release()
        super.onDestroyView()
    }
}
