package com.dalvolin.views.quran.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.dalvolin.R
import com.dalvolin.service.libs.media3.ExoVideoManager
import dagger.hilt.android.AndroidEntryPoint

/**
 * A Quran class lesson: its video and content.
 */
@AndroidEntryPoint
class QuranLearningDetailsFragment : Hilt_QuranLearningDetailsFragment() {

    lateinit var exoVideoManager: ExoVideoManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_learning_details, container, false)
        exoVideoManager = ExoVideoManager(requireContext())
        layout.findViewById<ViewGroup>(R.id.playerContainer).addView(exoVideoManager.playerView)
        setupCommonLayout(layout)
        layout.findViewById<View>(R.id.backBtn)?.setOnClickListener(QuranLearningDetailsClickListener(this, 0))
        layout.findViewById<View>(R.id.no_internet_retry)?.setOnClickListener(QuranLearningDetailsClickListener(this, 2))
        return layout
    }

    override fun setupViews() {
        loadContent()
    }

    /** (Re)loads the lesson. */
    fun loadContent() {
        loadingState()
        loadApi()
    }

    fun finishScreen() {
        findNavController().popBackStack()
    }

    override fun onDestroyView() {
        exoVideoManager.release()
        super.onDestroyView()
    }
}
