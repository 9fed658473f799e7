package com.dalvolin.views.islamicquiz

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The quiz to play. The quiz home puts the ids under "catid" and "subcatid", so those keys are
 * read when "categoryID" and "levelID" are absent.
 */
data class QuizQuestionFragmentArgs(val categoryID: Int = 0, val levelID: Int = 0) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putInt("categoryID", categoryID)
        putInt("levelID", levelID)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuizQuestionFragmentArgs {
            bundle.setClassLoader(QuizQuestionFragmentArgs::class.java.classLoader)
            return QuizQuestionFragmentArgs(
                bundle.getInt("categoryID", bundle.getInt("catid")),
                bundle.getInt("levelID", bundle.getInt("subcatid"))
            )
        }
    }
}
