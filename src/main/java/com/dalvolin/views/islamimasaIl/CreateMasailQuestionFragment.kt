/*
 * Sends a new masail question to the view model and leaves once it is posted. postQuestion(), a
 * suspend function, disables the submit button and passes on the text, the categoryId argument,
 * the language and fixed public, non-anonymous flags. masailResult answers: a postQuestion result
 * posts a FragmentActionRunnable to the view, and a failed call shows a toast. onQuestionPosted()
 * clears the input, sets QUESTION_POSTED on the previous back stack entry and navigates up.
 */
package com.dalvolin.views.islamimasaIl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.dalvolin.R
import com.dalvolin.service.models.IslamiMasailResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.viewmodels.IslamiMasailViewModel
import dagger.hilt.android.AndroidEntryPoint

/** Asks a new masail question (argument categoryId, 0 for none); posted, it goes back. */
@AndroidEntryPoint
class CreateMasailQuestionFragment : Hilt_CreateMasailQuestionFragment() {

    private val viewModel: IslamiMasailViewModel by viewModels()
    lateinit var questionInput: AppCompatEditText
    private lateinit var submitButton: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_create_masail_question, container, false)
        questionInput = mainView.findViewById(R.id.textTitle)
        submitButton = mainView.findViewById(R.id.submitBtn)
        submitButton.setOnClickListener(PostQuestionClickListener(this))
        setupToolbar(title = localContext.getString(R.string.islami_masail), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button is re-enabled before the result is matched, so every result, even one the
        // when ignores, ends the disabled state set by postQuestion().
        viewModel.masailResult.observe(viewLifecycleOwner) { result ->
            submitButton.isEnabled = true
            when (result) {
                IslamiMasailResource.postQuestion -> view.post(FragmentActionRunnable(this, 1))
                is CommonResource.API_CALL_FAILED ->
                    Toast.makeText(requireContext(), localContext.getString(R.string.unexpected_e), Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }
    }

    suspend fun postQuestion() {
        submitButton.isEnabled = false
        // categoryId becomes 0 when arguments are null, and Bundle.getInt also returns 0 for a
        // missing key.
        viewModel.postQuestion(
            questionInput.text.toString(), arguments?.getInt("categoryId") ?: 0, "", language,
            isPublic = true, isAnonymous = false
        )
    }

    /** The question is in: the user goes back to the masail screen, which shows their questions. */
    fun onQuestionPosted() {
        questionInput.setText("")
        // Written before navigateUp() so the flag is already on the previous entry's
        // SavedStateHandle when that screen comes back. With no previous entry, nothing is stored.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(IslamiMasailFragment.QUESTION_POSTED, true)
        findNavController().navigateUp()
    }
}
