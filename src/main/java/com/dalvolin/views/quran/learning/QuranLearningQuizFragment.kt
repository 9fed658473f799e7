package com.dalvolin.views.quran.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.viewmodels.quran.learning.QuranLearningViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The quiz of a Quran class: its questions come through the view model's quiz data.
 */
@AndroidEntryPoint
class QuranLearningQuizFragment : Hilt_QuranLearningQuizFragment() {

    val viewModel = viewModels<QuranLearningViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_learning_quiz, container, false)
        setupCommonLayout(layout)
        return layout
    }

    override fun setupViews() {
        QuranLearningFragmentRunnable(this, 1).run()
    }

    fun initViews() {
        loadingState()
    }
}
