/*
 * Click handler for the quiz result screen: mode 0 retries the quiz through a helper on the
 * fragment class, and any other mode leaves the screen through navigation.
 */
package com.dalvolin.views.quran.learning

import android.view.View
import androidx.navigation.fragment.findNavController
import com.dalvolin.R

class QuranLearningQuizResultClickListener(
    val fragment: QuranLearningQuizResultFragment,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if(mode==0){
            QuranLearningQuizResultFragment.retryQuiz(fragment)
        }else{
            // Pops quizResultFragment itself, back to the course below it.
            fragment.findNavController().popBackStack(R.id.quizResultFragment,true)
        }
    }
}
