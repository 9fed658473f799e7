/*
 * Shows the outcome of a finished quiz round and submits it to the server. onCreateView inflates
 * the layout and binds its views, and onViewCreated puts the screen into its loading state,
 * observes the view model's result LiveData, then calls loadApi. loadApi turns the answer sheet
 * from the navigation arguments into JSON, signs it with HMAC-SHA256 and hands the Base64 text to
 * submitScore. When an AnswerSubmit resource arrives, the screen is filled from that same answer
 * sheet rather than from the response. A failed call switches to the failed state, and the Next
 * button pops back to the question screen.
 */
package com.dalvolin.views.islamicquiz

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.LottieAnimationView
import com.dalvolin.R
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.utils.toBanglaDigits
import com.dalvolin.service.models.IslamicQuizResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.viewmodels.IslamicQuizViewModel
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@AndroidEntryPoint
class QuizResultFragment : Hilt_QuizResultFragment() {

    /**
     * The answer sheet passed in by navigation is the only source both for the payload that is
     * sent and for every number shown on screen.
     */
    private val navArgs by navArgs<QuizResultFragmentArgs>()
    private val viewModel by viewModels<IslamicQuizViewModel>()

    private lateinit var lottieAnimResult: LottieAnimationView
    private lateinit var tvScoreHeader: AppCompatTextView
    private lateinit var tvNumberOfCorrectAnswer: AppCompatTextView
    private lateinit var tvNumberOfWrongAnswer: AppCompatTextView
    private lateinit var tvTotalTime: AppCompatTextView
    private lateinit var tvCongatulate: AppCompatTextView
    private lateinit var mcvHeader: com.google.android.material.card.MaterialCardView


    override fun loadApi() {

        lifecycleScope.launch {
            // Each field goes into the JSON under a fixed key; wrongChoice is shown on screen but
            // is not part of the payload.
            val answerSheet = navArgs.answerSheet

            val quizResult = JSONObject()
            quizResult.put("categoryID", answerSheet.categoryID)
            quizResult.put("levelID", answerSheet.levelID)
            quizResult.put("correctChoice", answerSheet.correctChoice)
            quizResult.put("score", answerSheet.score)
            quizResult.put("playtime", answerSheet.playtime)
            quizResult.put("normalQuestion", answerSheet.normalQuestion)
            quizResult.put("imageQuestion", answerSheet.imageQuestion)

            // The payload is the JSON bytes followed by their HMAC-SHA256 signature, Base64 encoded
            val secretKeyBytes = "YOUR_HMAC_SECRET_KEY".toByteArray(Charsets.UTF_8)
            // The signature covers exactly these bytes, and the same bytes are sent, so the JSON
            // must not be rebuilt between signing and encoding; a different key order or spacing
            // would no longer match the signature.
            val dataBytes = quizResult.toString().toByteArray(Charsets.UTF_8)

            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(secretKeyBytes, "HmacSHA256"))
            val signatureBytes = mac.doFinal(dataBytes)

            // An HMAC-SHA256 result is always 32 bytes, so a receiver can split the last 32 bytes
            // off as the signature and treat the rest as the JSON.
            val combinedBytes = dataBytes + signatureBytes

            // NO_WRAP keeps the Base64 output on one line, with no newline characters.
            viewModel.submitScore(Base64.encodeToString(combinedBytes, Base64.NO_WRAP))
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainView = localInflater.inflate(R.layout.fragment_quiz_result, container, false)

        setupToolbar(
            0,
            0,
            null,
            localContext.getString(R.string.quiz_result),
            true,
            mainView,
            false,
            R.color.white,
            0
        )

        lottieAnimResult = mainView.findViewById(R.id.lottieAnimResult)
        tvScoreHeader = mainView.findViewById(R.id.tvScoreHeader)
        tvNumberOfCorrectAnswer = mainView.findViewById(R.id.tvNumberOfCorrectAnswer)
        tvNumberOfWrongAnswer = mainView.findViewById(R.id.tvNumberOfWrongAnswer)
        tvTotalTime = mainView.findViewById(R.id.tvTotalTime)
        tvCongatulate = mainView.findViewById(R.id.tvCongatulate)
        mcvHeader = mainView.findViewById(R.id.mcvHeader)

        // The mcvScore card starts out hidden, and nothing in this file shows it again.
        hide(mainView.findViewById<MaterialCardView>(R.id.mcvScore))
        mainView.findViewById<View>(R.id.btnNext).setOnClickListener { navigateToNext() }

        setupCommonLayout(mainView)

        return mainView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading state is set before the observer is attached and before the score is
        // submitted.
        loadingState()

        viewModel.resultLiveData.observe(viewLifecycleOwner) { resource ->
            when (resource) {

                is CommonResource.API_CALL_FAILED -> {
                    apiFailedState()
                }

                is IslamicQuizResource.AnswerSubmit -> {

                    // The values come from the navigation arguments, so the screen shows exactly
                    // what was submitted, whatever the AnswerSubmit resource contains.
                    val data = navArgs.answerSheet

                    // A score of zero or below counts as a loss. For example, score 0 gives the
                    // error colour and "দুঃখিত!", while score 5 gives green, "অভিনন্দন!" and the
                    // animation.
                    val scoreHighColorCode = if (data.score <= 0) R.color.md_theme_dark_error
                    else R.color.chartGraphGreen

                    if (data.score <= 0) {
                        tvCongatulate.text = "দুঃখিত!"
                    } else {
                        tvCongatulate.text = "অভিনন্দন!"
                        show(lottieAnimResult)
                        lottieAnimResult.isEnabled = true
                    }

                    mcvHeader.setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(), scoreHighColorCode)
                    )

                    tvScoreHeader.text = data.score.toString().toBanglaDigits()

                    tvNumberOfCorrectAnswer.text =
                        "${data.correctChoice.toString().toBanglaDigits()} টি প্রশ্ন"
                    tvNumberOfWrongAnswer.text =
                        "${data.wrongChoice.toString().toBanglaDigits()}  টি প্রশ্ন"

                    val timeText = data.playtime.toString()

                    // Reads playtime as seconds and reports only the largest unit that reaches 1.
                    // Any parse error, and any language other than "en" or "bn", ends in "--".
                    fun formatText(time: String, language: String): String {
                        return try {
                            val timeInSeconds = time.toDouble()
                            val timeInMinutes = timeInSeconds / 60.0
                            val timeInHours = timeInMinutes / 60.0

                            when (language) {
                                "en" -> when {
                                    // Hours and minutes are truncated, not rounded. For example,
                                    // 5400 s is 1.5 h and gives "1 hour", 125 s gives "2 minutes",
                                    // and 45.5 s gives "45.50 seconds".
                                    timeInHours >= 1 -> "${timeInHours.toInt()} ${if (timeInHours.toInt() == 1) "hour" else "hours"}"
                                    timeInMinutes >= 1 -> "${timeInMinutes.toInt()} ${if (timeInMinutes.toInt() == 1) "minute" else "minutes"}"
                                    else -> "${String.format("%.2f", timeInSeconds)} ${if (timeInSeconds == 1.0) "second" else "seconds"}"
                                }

                                "bn" -> {
                                    val banglaDigits = arrayOf("০", "১", "২", "৩", "৪", "৫", "৬", "৭", "৮", "৯")
                                    val banglaHour = "ঘন্টা"
                                    val banglaMinute = "মিনিট"
                                    val banglaSecond = "সেঃ"
                                    when {
                                        // Each ASCII digit is mapped by its offset from '0', so 12
                                        // becomes "১২". The seconds branch keeps the digits that
                                        // String.format produces.
                                        timeInHours >= 1 -> "${timeInHours.toInt().toString().map { banglaDigits[it - '0'] }.joinToString("")} ${banglaHour}"
                                        timeInMinutes >= 1 -> "${timeInMinutes.toInt().toString().map { banglaDigits[it - '0'] }.joinToString("")} ${banglaMinute}"
                                        else -> "${String.format("%.2f", timeInSeconds)} ${banglaSecond}"
                                    }
                                }

                                else -> throw IllegalArgumentException("Unsupported language")
                            }
                        } catch (e: Exception) {
                            "--" // Default return in case of error
                        }
                    }

                    // language comes from outside this file, and a value such as "fr" makes
                    // formatText return "--" instead of throwing.
                    val formattedTime = formatText(timeText, language)


                    tvTotalTime.text = formattedTime


                    // The base view state is restored only after every field has been filled.
                    baseViewState()
                }

                else -> {}
            }
        }

        // The submission starts only after the observer is in place.
        loadApi()
    }

    fun navigateToNext() {
        // The navigation call is skipped when the fragment is no longer added to its activity.
        if (isAdded){
            // With inclusive set to false, the question fragment stays on the back stack and
            // becomes the visible screen. If it is not on the stack, nothing is popped.
            findNavController().popBackStack(R.id.quizQuestionFragment,false)
        }
    }
}
