/*
 * Runs one timed quiz level: it fetches the questions for the category and level passed as
 * navigation arguments, shows the first one with its options, and counts each answer into an
 * AnswerSheet. Questions come in through the view model's resultLiveData, and answers come in
 * through onQuizOptionClick, either from a tapped option or from the 10 s timer running out. The
 * CountDownTimer and the main-thread Handler are shared state, and onDestroyView stops both. If
 * the screen pauses while isQuizFinished is false, the sheet is signed, Base64-encoded and
 * submitted, and the screen is then left.
 */
package com.dalvolin.views.islamicquiz

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.QuranLearningCallback
import com.dalvolin.service.models.IslamicQuizResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.models.islamicquiz.AnswerSheet
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.service.network.response.islamicquiz.QuizQuestionListResponse.Data
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.CourseConten
import com.dalvolin.service.network.response.quran.learning.digital_quran_class.quiz.Option
import com.dalvolin.service.network.response.quran.learning.quransikkhaacademy.ContentListResponse
import com.dalvolin.utils.formatNumber
import com.dalvolin.utils.hide
import com.dalvolin.utils.loadImage
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.utils.toast.CustomToast
import com.dalvolin.viewmodels.IslamicQuizViewModel
import com.dalvolin.views.adapters.quran.learning.QuizMultipleChoiceAdapter
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import dagger.hilt.android.AndroidEntryPoint
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint
class QuizQuestionFragment : Hilt_QuizQuestionFragment(), QuranLearningCallback {

    /**
     * View references are bound in onCreateView; reading them before that throws, because they are
     * lateinit.
     */
    private lateinit var timerTextView: AppCompatTextView
    private lateinit var progressBar: LinearProgressIndicator
    lateinit var questionSerialButton : MaterialButton
    lateinit var questionImageView : AppCompatImageView
    lateinit var questionTextView : AppCompatTextView
    lateinit var optionsRecyclerView : RecyclerView

    /**
     * Only one countdown may run at a time, so restartTimer and onQuizOptionClick cancel this one
     * before doing anything else.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Runs delayed tasks on the main thread so they can touch views; onDestroyView clears it so
     * nothing runs against a destroyed view.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Survives view recreation while the fragment instance lives, so the question list is
     * requested only once per instance.
     */
    var isApiLoaded = false

    private val viewModelDelegate : IslamicQuizViewModel by viewModels()

    var questionList = ArrayList<Data>()
    /**
     * Index into questionList of the question being answered; onQuizOptionClick scores the answer
     * against questionList[questionIndex].
     */
    var questionIndex = DEFAULT_POSITION
    lateinit var answerSheet: AnswerSheet
    lateinit var quizMultipleChoiceAdapter : QuizMultipleChoiceAdapter
    private val navArgsDelegate : QuizQuestionFragmentArgs by navArgs()

    /**
     * Gates the score submission in onPause; while it stays false, any pause submits the sheet and
     * leaves the screen.
     */
    var isQuizFinished = false
    var questionStartTime = 0L

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val mainView = localInflater.inflate(R.layout.fragment_quiz_question, container, false)

        questionSerialButton = mainView.findViewById(R.id.queationSerial)
        questionImageView = mainView.findViewById(R.id.ivQuestionImage)
        questionTextView = mainView.findViewById(R.id.tvQuizQuestion)
        optionsRecyclerView = mainView.findViewById(R.id.recycleQuizOption)
        progressBar = mainView.findViewById(R.id.progressBar)
        timerTextView = mainView.findViewById(R.id.timerTxt)

        setupToolbar(title = localContext.getString(R.string.quiz), isTextVisible = true, thisView = mainView, isBackVisible = false)
        // Quiz state is reset on every view creation, so a recreated view starts a fresh
        // AnswerSheet for the same category and level.
        questionIndex = DEFAULT_POSITION
        isQuizFinished = false
        answerSheet = AnswerSheet()
        answerSheet.categoryID = navArgsDelegate.categoryID
        answerSheet.levelID = navArgsDelegate.levelID

        setupCommonLayout(mainView)
        // Registers this fragment with CallBackProvider on each view creation; as a
        // QuranLearningCallback, its onQuizOptionClick is where answers are recorded.
        CallBackProvider.register(this)

        return mainView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this cancel, a running timer could fire onFinish and score an answer after the
        // view is gone.
        countDownTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        if (!isQuizFinished) {
            lifecycleScope.launch {
                // Only these fields go into the payload; wrongChoice is counted but not sent.
                val jsonObject = JSONObject().apply {
                    put("categoryID", answerSheet.categoryID)
                    put("levelID", answerSheet.levelID)
                    put("correctChoice", answerSheet.correctChoice)
                    put("score", answerSheet.score)
                    put("playtime", answerSheet.playtime)
                    put("normalQuestion", answerSheet.normalQuestion)
                    put("imageQuestion", answerSheet.imageQuestion)
                }
                val payloadBytes = jsonObject.toString().toByteArray(Charsets.UTF_8)
                val keyBytes = "YOUR_HMAC_SECRET_KEY".toByteArray(Charsets.UTF_8)

                // The signature is computed over the exact UTF-8 bytes that are sent, so the JSON
                // must not be rebuilt between signing and encoding.
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(SecretKeySpec(keyBytes, "HmacSHA256"))
                val signatureBytes = mac.doFinal(payloadBytes)

                // The submitted payload is the JSON bytes followed by their HMAC-SHA256 signature
                val finalBytes = payloadBytes + signatureBytes

                // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the value
                // handed to submitScore.
                val base64Payload = Base64.encodeToString(finalBytes, Base64.NO_WRAP)
                viewModelDelegate.submitScore(base64Payload)
            }

            // Runs right after the coroutine is launched, whether or not the submission has
            // finished.
            onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelDelegate.resultLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                is IslamicQuizResource.QuestionList -> {
                    // Only the first question is shown here, and a null first entry leaves the
                    // view in its loading state.
                    val currentQuestion = it.list.getOrNull(0)
                    questionList = ArrayList(it.list)
                    currentQuestion?.let { question ->

                        question.questionImage?.let { img ->
                            val imageUrl = "https://islamic-content.sgp1.digitaloceanspaces.com/$img"
                            loadImage(questionImageView, imageUrl)
                        } ?: hide(questionImageView)

                        questionTextView.text = question.questionTitle
                        // The serial reads "1/N", where N is the list size; for example, 8
                        // questions give "1/8".
                        questionSerialButton.text = localContext.getString(R.string.question_1,formatNumber("1/"+it.list.size)
                        )

                        // Missing fields get defaults: a null description becomes "", a null
                        // isCorrect becomes false, and a null optionId becomes 0.
                        val questionOptionList = ArrayList(question.options.map { Option(it.description.orEmpty(), it.isCorrect == true, it.optionId ?: 0) })

                        quizMultipleChoiceAdapter = QuizMultipleChoiceAdapter(questionOptionList)
                        optionsRecyclerView.adapter = quizMultipleChoiceAdapter

                        restartTimer()

                        baseViewState()
                        // The answer time starts only after the views and the timer are set up.
                        questionStartTime = System.currentTimeMillis()
                    }
                }
            }
        }

        loadingState()
        // LiveData gives its last value to the new observer, so a recreated view can show the
        // questions again without another request.
        if (!isApiLoaded){
            lifecycleScope.launch {
                viewModelDelegate.getQuestionsList(navArgsDelegate.categoryID, navArgsDelegate.levelID)
            }
        }
        isApiLoaded  = true
    }

    /** Starts the 10 s countdown of the question shown; when it runs out, the answer counts as wrong. */
    fun restartTimer() {
        countDownTimer?.cancel()

        // Ticks every 1000 ms over 10000 ms.
        countDownTimer = object : CountDownTimer(10000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt()
                // For example, 7000 ms left gives 7 s, shown as "-0:07".
                val formatted = String.format("%d:%02d", seconds / 60, seconds % 60)

                // Gives the share of time used, as a percentage; for example, 7000 ms left gives
                // (10000 − 7000) / 10000 × 100 = 30.
                val process = (10000 - millisUntilFinished)/10000.0 * 100
                progressBar.progress = process.toInt()
                timerTextView.text = "-$formatted"
            }

            override fun onFinish() {
                countDownTimer?.cancel()
                // A timeout is passed on as an option that is not correct, so it always counts as
                // a wrong answer.
                val data = Option("", false, 0, false)
                onQuizOptionClick(data)
            }
        }
        countDownTimer?.start()
    }

    override fun onQuizOptionClick(option: Option) {
        // Stops the countdown so a tap and a timeout can't both score the same question.
        countDownTimer?.cancel()
        val question = questionList.getOrNull(questionIndex)
        question?.let {
            // A quiztype of 2 is counted as an image question, and every other value as a normal
            // question.
            if (it.quiztype == 2)
                answerSheet.imageQuestion++
            else
                answerSheet.normalQuestion++

            if (option.isCorrect) {
                answerSheet.correctChoice++
                answerSheet.score += it.questionScore ?: 0
                context?.let {
                    CustomToast.show(
                        R.drawable.ic_success_green_check,
                        R.color.textColorLightGreen,
                        it, getString(R.string.your_answer_is_correct)
                    )
                }
            } else {
                answerSheet.wrongChoice++
                context?.let {
                    CustomToast.show(
                        R.drawable.ic_correct_dark_red_cross,
                        R.color.textColorRed,
                        it, getString(R.string.your_answer_is_wrong)
                    )
                }
            }
        }

        // Redraws every option row once the answer has been scored.
        quizMultipleChoiceAdapter.notifyDataSetChanged()

        // Posts QuizFragmentTask with the value 1 to run 2000 ms later, which gives the toast time
        // to show; onDestroyView drops it if the view goes first.
        handler.postDelayed(QuizFragmentTask(this, 1), 2000)
    }

    override fun onCourseClick(course: CourseConten) {}

    override fun onCourseEnroll(data: CourseConten) {}

    override fun onItemSelected(item: Item) {
    }

    override fun onContentClick(item: ContentListResponse.Data.Result) {}
}
