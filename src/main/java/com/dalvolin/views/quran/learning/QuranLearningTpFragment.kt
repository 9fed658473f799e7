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
 * A Quran class video page with its own player.
 */
@AndroidEntryPoint
class QuranLearningTpFragment : Hilt_QuranLearningTpFragment() {

    lateinit var exoVideoManager: ExoVideoManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_learning_details, container, false)
        exoVideoManager = ExoVideoManager(requireContext())
        layout.findViewById<ViewGroup>(R.id.playerContainer).addView(exoVideoManager.playerView)
        setupCommonLayout(layout)
        layout.findViewById<View>(R.id.backBtn)?.setOnClickListener { QuranLearningFragmentRunnable(this, 3).run() }
        layout.findViewById<View>(R.id.no_internet_retry)?.setOnClickListener(QuranLearningTpClickListener(this, 1))
        return layout
    }

    override fun setupViews() {
        loadContent()
    }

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
