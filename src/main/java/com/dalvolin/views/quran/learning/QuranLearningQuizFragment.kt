/*
 * Runs the quiz of one lesson given by "contentId". setupViews runs QuranLearningFragmentRunnable
 * at once; initViews shows loading, registers this fragment and observes the quiz and result data.
 * Each question list resets the position and answers and shows the first question. Choosing an
 * option records it and enables Next, and the last Next submits every answer. A submitted result
 * opens the result screen and removes the quiz from the back stack.
 */
package com.dalvolin.views.quran.learning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.QuranLearningCallback
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz.Option
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz.QuranCLassQuizQuestionResponse
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz.result.AnswerSubmitResponse
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.viewmodels.quran.learning.QuranLearningViewModel
import com.dalvolin.views.adapters.quran.learning.QuizMultipleChoiceAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The quiz of a Quran class lesson: its questions come through the view model's quiz data, one
 * at a time; a chosen option shows right or wrong, and the answers are submitted after the last.
 */
@AndroidEntryPoint
class QuranLearningQuizFragment : Hilt_QuranLearningQuizFragment(), QuranLearningCallback {

    /**
     * This holds the Lazy itself, so each use goes through .value.
     */
    val viewModel = viewModels<QuranLearningViewModel>()
    private var questions: List<QuranCLassQuizQuestionResponse.Data> = emptyList()
    /**
     * Position of the shown question in questions.
     */
    private var index = 0
    /**
     * Keyed by question id, with the chosen option id as the value. Insertion order follows the
     * order in which questions were first answered, and choosing again only replaces the value.
     */
    private val answers = LinkedHashMap<Int, Int>()
    /**
     * 0 when the argument is missing.
     */
    private val contentId get() = arguments?.getInt("contentId") ?: 0
    /**
     * Set in onCreateView and used by showQuestion and the option handler.
     */
    private lateinit var layout: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layout = localInflater.inflate(R.layout.fragment_quran_learning_quiz, container, false)
        setupCommonLayout(layout)
        // Next starts disabled for each question, as set in showQuestion.
        layout.findViewById<View>(R.id.nextBtn).setOnClickListener { next() }
        return layout
    }

    override fun setupViews() {
        // Calls run() directly, so the runnable runs now, inside setupViews, and is not posted.
        QuranLearningFragmentRunnable(this, 1).run()
    }

    fun initViews() {
        loadingState()
        setupListeners(this)
        // Each new question list restarts the quiz: the first question is shown again and earlier
        // answers are dropped.
        viewModel.value.quizData.observe(viewLifecycleOwner) {
            if (it is List<*>) {
                @Suppress("UNCHECKED_CAST")
                questions = it as List<QuranCLassQuizQuestionResponse.Data>
                index = 0
                answers.clear()
                showQuestion()
            }
        }
        // A result opens the result screen with the total, right and wrong counts. A failure shows
        // the failed state, and any other value is ignored.
        viewModel.value.resultData.observe(viewLifecycleOwner) {
            when (it) {
                is AnswerSubmitResponse.Data -> findNavController().navigate(R.id.quizResultFragment,
                    bundleOf("contentId" to contentId, "total" to it.totalQuestion, "right" to it.rightAnswer, "wrong" to it.wrongAnswer),
                    NavOptions.Builder().setPopUpTo(R.id.quranLearningQuizFragment, true).build())
                // Leaves the quiz on screen with the failed state if the submission does not
                // succeed.
                CommonResource.API_CALL_FAILED -> apiFailedState()
            }
        }
    }

    override fun loadApi() {
        // The quiz is fetched for this lesson in the page's language.
        viewModel.value.getQuiz(contentId, language)
    }

    private fun showQuestion() {
        val question = questions[index]
        layout.findViewById<TextView>(R.id.question).text = question.question
        // A new option list is built for each question, copying its options.
        layout.findViewById<RecyclerView>(R.id.optionList).adapter = QuizMultipleChoiceAdapter(ArrayList(question.options))
        // Next stays off until an option is chosen.
        layout.findViewById<View>(R.id.nextBtn).isEnabled = false
    }

    /** The chosen option of the shown question counts as its answer. */
    override fun onQuizOptionClick(data: Option) {
        // Tapping another option on the same question overwrites the earlier answer.
        answers[questions[index].questionId] = data.optionId
        layout.findViewById<View>(R.id.nextBtn).isEnabled = true
    }

    private fun next() {
        // With 5 questions, Next at index 3 moves to index 4; at index 4 the test is 5 < 5, which
        // fails, so the answers are submitted.
        if (index + 1 < questions.size) {
            index++
            showQuestion()
        } else {
            // The loading state covers the submission until resultData changes.
            loadingState()
            viewModel.value.submitAnswers(contentId, answers)
        }
    }
}
