/*
 * Plays the videos of one scholar above a list that grows by PAGE_SIZE videos per request. The
 * scholarId and title arguments come from BoyanScholarsFragment. onCreateView builds a
 * BoyanVideoScreen whose scroll to the list's end calls loadPage, and onViewCreated observes the
 * scholar results those requests return. The screen's page and hasMore fields carry the paging
 * state between the two. Scrolling advances page and clears hasMore, a result sets hasMore again,
 * and a failed later page steps page back.
 */
package com.dalvolin.views.islamicboyan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.service.models.BoyanResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.viewmodels.BoyanViewModel
import dagger.hilt.android.AndroidEntryPoint

/** The videos of one Boyan scholar (argument scholarId) in a player over the paged list. */
@AndroidEntryPoint
class BoyanVideoPreviewFragment : Hilt_BoyanVideoPreviewFragment() {

    private val viewModel: BoyanViewModel by viewModels()
    private lateinit var screen: BoyanVideoScreen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_education_video, container, false)
        // The screen, and its player, is created anew for every view, so onDestroyView must
        // release it each time.
        screen = BoyanVideoScreen(mainView) { loadPage() }
        setupCommonLayout(mainView)
        setupToolbar(title = arguments?.getString("title").orEmpty(), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.videoPreviewLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is BoyanResource.BoyanVideoData -> {
                    // Example: page 1 returns 20 videos, so hasMore is true. Scrolling to the end
                    // asks for page 2, and a page 2 of 7 videos leaves hasMore false, which ends
                    // paging.
                    screen.showPage(result.data.data.orEmpty(), PAGE_SIZE)
                    baseViewState()
                }
                is CommonResource.EMPTY -> if (screen.page == 1) emptyState()
                // A later page that failed is asked for again when the list's end is reached again.
                is CommonResource.API_CALL_FAILED -> if (screen.page == 1) apiFailedState() else { screen.page--; screen.hasMore = true }
                else -> {}
            }
        }
        view.post(SharedRunnable(this, 20))
    }

    override fun onPause() {
        // Playback stops whenever the fragment is paused.
        screen.exoVideoManager.player.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The player is freed with the view, since a new screen and player come with the next
        // onCreateView.
        screen.exoVideoManager.release()
        super.onDestroyView()
    }

    override fun loadApi() {
        // With page back at 1, the next showPage replaces the list instead of appending to it.
        screen.page = 1
        loadingState()
        loadPage()
    }

    /** Loads the screen's current page. */
    fun loadPage() {
        // A missing arguments bundle, like a missing key, asks for scholar 0.
        viewModel.getBoyanVideoPreview(arguments?.getInt("scholarId") ?: 0, screen.page, PAGE_SIZE)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
