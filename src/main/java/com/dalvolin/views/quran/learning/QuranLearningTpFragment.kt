/*
 * Builds a lesson screen for one partner course: the layout holds a video player, the course's
 * lessons arrive through the view model's partnerContentData, and a tapped lesson plays in that
 * player. setupViews registers the observer and then calls loadContent. A failed call shows the no
 * internet state, a list fills the lesson adapter, and any other value shows the empty state. The
 * player manager is made in each onCreateView and released in onDestroyView, so it exists only
 * while a view does.
 */
package com.dalvolin.views.quran.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.callback.QuranLearningCallback
import com.dalvolin.service.libs.media3.ExoVideoManager
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.quran.learning.quransikkhaacademy.ContentListResponse
import com.dalvolin.viewmodels.quran.learning.QuranLearningViewModel
import com.dalvolin.views.adapters.quran.learning.QuranCourseCurriculumAdapter
import com.dalvolin.views.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * A learning partner's ("tp") course with its own player: the logged-in user's learner account is
 * got or created at the partner, then the course's lessons are listed; a lesson plays.
 */
@AndroidEntryPoint
class QuranLearningTpFragment : Hilt_QuranLearningTpFragment(), QuranLearningCallback {

    /**
     * Set anew in each onCreateView; because it is lateinit, reading it before the first one
     * throws.
     */
    lateinit var exoVideoManager: ExoVideoManager
    private val viewModel by viewModels<QuranLearningViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_learning_details, container, false)
        exoVideoManager = ExoVideoManager(requireContext())
        // The player's view is placed in the layout here, so onContentClick only has to attach and
        // play.
        layout.findViewById<ViewGroup>(R.id.playerContainer).addView(exoVideoManager.playerView)
        setupCommonLayout(layout)
        layout.findViewById<View>(R.id.backBtn)?.setOnClickListener { QuranLearningFragmentRunnable(this, 3).run() }
        layout.findViewById<View>(R.id.no_internet_retry)?.setOnClickListener(QuranLearningTpClickListener(this, 1))
        return layout
    }

    override fun setupViews() {
        setupListeners(this)
        // Observed with the view's lifecycle, so a recreated view registers a fresh observer and
        // the old one stops with the old view.
        viewModel.partnerContentData.observe(viewLifecycleOwner) {
            when (it) {
                CommonResource.API_CALL_FAILED -> apiFailedState()
                is List<*> -> {
                    // Only the list itself is checked by is List<*>, not its elements, so this
                    // cast is unchecked.
                    @Suppress("UNCHECKED_CAST")
                    requireView().findViewById<RecyclerView>(R.id.contentList).adapter =
                        QuranCourseCurriculumAdapter(it as List<ContentListResponse.Data.Result>)
                    baseViewState()
                }
                else -> emptyState()
            }
        }
        loadContent()
    }

    fun loadContent() {
        // The loading state shows first, and the observer in setupViews replaces it once
        // partnerContentData emits.
        loadingState()
        loadApi()
    }

    /** The partner account goes by the user's phone number, so a guest logs in first. */
    override fun loadApi() {
        // A guest gets the login screen and no request is made, so the loading state set by
        // loadContent stays on screen.
        if (!BaseApplication.loggedIn) return (requireActivity() as MainActivity).openLogin()
        viewLifecycleOwner.lifecycleScope.launch {
            // The stored user id is passed for both partner fields, and a missing courseId
            // argument sends 0.
            val phone = BaseApplication.instance.settingRepository.getUserId()
            viewModel.getPartnerContents(phone, phone, arguments?.getInt("courseId") ?: 0)
        }
    }

    override fun onContentClick(data: ContentListResponse.Data.Result) {
        exoVideoManager.attach(requireActivity())
        // A null video_url is passed as empty text instead of null.
        exoVideoManager.playVideo(data.video_url.orEmpty())
    }

    fun finishScreen() {
        findNavController().popBackStack()
    }

    override fun onDestroyView() {
        // Released before the superclass tears down the view, because the player's view lives in
        // this layout; the next onCreateView builds a new manager.
        exoVideoManager.release()
        super.onDestroyView()
    }
}
