package com.dalvolin.views.quran.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalvolin.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Result of a Quran class quiz (the score of the submitted answers), with retry and back.
 */
@AndroidEntryPoint
class QuranLearningQuizResultFragment : Hilt_QuranLearningQuizResultFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_quran_learning_quiz_result, container, false)
        val args = requireArguments()
        layout.findViewById<TextView>(R.id.scoreTxt).text =
            localContext.getString(R.string.quran_class_score, args.getInt("right"), args.getInt("total"))
        layout.findViewById<View>(R.id.retryBtn).setOnClickListener(QuranLearningQuizResultClickListener(this, 0))
        layout.findViewById<View>(R.id.backBtn).setOnClickListener(QuranLearningQuizResultClickListener(this, 1))
        return layout
    }

    fun finishScreen() {
        findNavController().popBackStack()
    }

    companion object {
        /** Opens the quiz of the same lesson again in place of the result, which loads the questions anew. */
        fun retryQuiz(fragment: QuranLearningQuizResultFragment) {
            fragment.findNavController().navigate(R.id.quranLearningQuizFragment,
                bundleOf("contentId" to fragment.requireArguments().getInt("contentId")),
                NavOptions.Builder().setPopUpTo(R.id.quizResultFragment, true).build())
        }
    }
}
