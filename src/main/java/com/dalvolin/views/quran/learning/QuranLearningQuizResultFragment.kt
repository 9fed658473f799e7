package com.dalvolin.views.quran.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Result of a Quran class quiz, with retry and back.
 */
@AndroidEntryPoint
class QuranLearningQuizResultFragment : Hilt_QuranLearningQuizResultFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_learning_quiz_result, container, false)
        layout.findViewById<View>(R.id.retryBtn).setOnClickListener(QuranLearningQuizResultClickListener(this, 0))
        layout.findViewById<View>(R.id.backBtn).setOnClickListener(QuranLearningQuizResultClickListener(this, 1))
        return layout
    }

    fun finishScreen() {
        findNavController().popBackStack()
    }

    companion object {
        /** Leaves the result for the quiz screen below it, which loads the questions again. */
        fun retryQuiz(fragment: QuranLearningQuizResultFragment) {
            fragment.findNavController().popBackStack()
        }
    }
}
