package com.dalvolin.views.quran.learning

import android.view.View
import androidx.navigation.fragment.findNavController
import com.dalvolin.R

class QuranLearningQuizResultClickListener(
    val fragment: QuranLearningQuizResultFragment,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Mode 0 retries the quiz; any other value goes back.
        if(mode==0){
            QuranLearningQuizResultFragment.retryQuiz(fragment)
        }else{
            // With inclusive false, the back stack is popped down to quizResultFragment, which
            // stays on it.
            fragment.findNavController().popBackStack(R.id.quizResultFragment,false)
        }
    }
}
