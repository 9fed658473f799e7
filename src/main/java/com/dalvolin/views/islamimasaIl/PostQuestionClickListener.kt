/*
 * Handles the question form's post button by checking the input and then calling the suspend
 * postQuestion.
 */
package com.dalvolin.views.islamimasaIl

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalvolin.R
import com.dalvolin.utils.showToast
import kotlinx.coroutines.launch

class PostQuestionClickListener(private val fragment: CreateMasailQuestionFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        // An empty question is rejected with a toast; anything else is posted
        if(fragment.questionInput.text?.length == 0){
            showToast(fragment.requireContext(),fragment.localContext.getString(R.string.enter_your_question_here))
        }else {
            // Running the post in a coroutine lets the click return at once, and the post is
            // cancelled if the fragment is destroyed.
            fragment.lifecycleScope.launch {
                fragment.postQuestion()
            }
        }
    }
}
