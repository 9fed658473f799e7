/*
 * Passes a finished round's answer sheet between destinations as a Parcelable. toBundle writes it,
 * and fromBundle reads it back or falls back to an empty AnswerSheet when the key is missing.
 */
package com.dalvolin.views.islamicquiz

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dalvolin.service.models.islamicquiz.AnswerSheet

/** The finished round's answer sheet, under "answerSheet". */
data class QuizResultFragmentArgs(val answerSheet: AnswerSheet = AnswerSheet()) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("answerSheet", answerSheet) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuizResultFragmentArgs {
            // Gives the bundle this class's loader, so the AnswerSheet class can be found when the
            // bundle is unparcelled.
            bundle.setClassLoader(QuizResultFragmentArgs::class.java.classLoader)
            @Suppress("DEPRECATION")
            return QuizResultFragmentArgs(bundle.getParcelable("answerSheet") ?: AnswerSheet())
        }
    }
}
