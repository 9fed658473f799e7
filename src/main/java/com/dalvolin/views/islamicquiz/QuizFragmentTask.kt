/*
 * A Runnable that acts on a quiz fragment when it runs: branch 0 asks the home fragment to load
 * its data, and any other branch works on a question fragment. That fragment holds the shared
 * state: questionIndex, questionList, answerSheet, questionStartTime and the countdown timer. On
 * the last question it records the playtime, marks the quiz finished and navigates to the result
 * screen with the answer sheet. Otherwise it moves to the next question, fills its image, title,
 * serial label and options, then restarts the timer.
 */
package com.dalvolin.views.islamicquiz

import android.os.Bundle
import com.dalvolin.R
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz.Option
import com.dalvolin.utils.hide
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.localizeNumber
import com.dalvolin.views.adapters.quran.learning.QuizMultipleChoiceAdapter
import com.dalvolin.views.base.BaseRegularFragment

// branch 0 runs on the quiz home screen; any other branch moves the quiz to its next question
class QuizFragmentTask(
    val fragment: BaseRegularFragment,
    val branch: Int
) : Runnable {

    override fun run() {
        when (branch) {
            0 -> {
                // The cast throws ClassCastException if branch 0 is paired with any other fragment
                // type.
                val f = fragment as IslamicQuizHomeFragment
                f.loadApi()
            }
            else -> {
                val fragment = fragment as QuizQuestionFragment
                // With 10 questions, index 9 ends the quiz. With an empty list the check is
                // against -1, so control falls to the else branch.
                if (fragment.questionIndex == fragment.questionList.size - 1) {
                    val total = (System.currentTimeMillis() - fragment.questionStartTime)
                    // Elapsed milliseconds become seconds as a Double; for example, 45300 ms gives
                    // 45.3.
                    fragment.answerSheet.playtime = total / 1000.0
                    fragment.isQuizFinished = true
                    val bundle = Bundle()
                    bundle.putParcelable("answerSheet", fragment.answerSheet)
                    fragment.navigateTo(
                        R.id.action_quizQuestionFragment_to_quizQuestionResultFragment,
                        bundle
                    )
                } else {
                    // The pre-increment stores the new index on the fragment before the lookup. If
                    // that index is past the end, getOrNull returns null and the screen is left
                    // unchanged.
                    val nextItem = fragment.questionList.getOrNull(++fragment.questionIndex)
                    nextItem?.let {
                        it.questionImage?.let { mediaUrl ->
                            fragment.questionImageView.loadImage("https://media-cdn.example/${mediaUrl}", true)
                        } ?: kotlin.run {
                            // Questions without an image hide the image view instead of keeping
                            // the previous question's picture.
                            fragment.questionImageView.hide()
                        }
                        fragment.questionTextView.text = it.questionTitle
                        // The serial is 1-based, so index 2 of 10 shows "3/10", localized through
                        // localizeNumber.
                        fragment.questionSerialButton.text =
                            fragment.localContext.getString(R.string.questionSerial, "${fragment.questionIndex + 1}/${fragment.questionList.size}".localizeNumber())
                        // Options are rebuilt with defaults: a null description becomes empty,
                        // isCorrect counts only when true, and a null id becomes 0.
                        fragment.quizMultipleChoiceAdapter =
                            QuizMultipleChoiceAdapter(ArrayList(it.options.map { option -> Option(option.description.orEmpty(), option.isCorrect == true, option.optionId ?: 0) }))
                        fragment.optionsRecyclerView.adapter = fragment.quizMultipleChoiceAdapter
                        // The running countdown is cancelled before restartTimer starts the one
                        // for the new question.
                        fragment.countDownTimer?.cancel()
                        fragment.restartTimer()
                    }
                }
            }
        }
    }

}
