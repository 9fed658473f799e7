/*
 * Lets the user set a new password for the number given in the navigation arguments. onViewCreated
 * looks up the views and prepares the dialog builder. The submit listener then checks that both
 * fields match, locks the form, shows a loader and asks the view model to reset the password. The
 * view model answers through signupLiveData. Its observer unlocks the form and either shows a
 * failure toast or a success dialog that leads to the login screen. The lateinit views exist only
 * after onViewCreated, so the companion's submit must not run before then.
 */
package com.dalvolin.views.forgetpass

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dalvolin.R
import com.dalvolin.service.models.AuthenticateResource
import com.dalvolin.utils.LoadingButton
import com.dalvolin.utils.showToast
import com.dalvolin.viewmodels.SignupViewModel
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.main.MainActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResetPassFragment :
    Hilt_ResetPassFragment() {

    companion object {
        /** Submits the form, as the submit button does (ClickDispatcher kind 16). */
        fun submit(fragment: ResetPassFragment) {
            fragment.submitBtn.performClick()
        }
    }

    /**
     * Scoped to this fragment, so its live data and state last only as long as the fragment.
     */
    private val viewModel : SignupViewModel by viewModels()
    /**
     * Supplies userNumber, the number whose password is reset.
     */
    private val navArgs: ResetPassFragmentArgs by navArgs()

    private lateinit var password: AppCompatEditText
    private lateinit var confirmpassword: AppCompatEditText
    private lateinit var submitBtn: MaterialButton

    /**
     * Inflated once in onViewCreated and reused by every success result that follows.
     */
    private lateinit var customAlertDialogView: View
    private lateinit var dialog_okBtn: MaterialButton
    private lateinit var materialAlertDialogBuilder: MaterialAlertDialogBuilder


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return localInflater.inflate(R.layout.fragment_reset_pass, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackPressCallback(this)
        (activity as MainActivity).setupActionBar(localContext.getString(R.string.reset_password), view, false)

        password = view.findViewById(R.id.password)
        confirmpassword = view.findViewById(R.id.confirmpassword)

        submitBtn = view.findViewById(R.id.submitBtn)

        materialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.RoundedCornersMaterialDialog)
        // Inflated with no parent so it can be given to the dialog builder as its content view.
        customAlertDialogView = localInflater.inflate(R.layout.dialog_login_success,null,false)

        viewModel.signupLiveData.observe(viewLifecycleOwner) {
            // Every result ends the loading state before it is handled
            submitBtn.text = "Submit"
            setFieldsEnabled(true)
            LoadingButton().getInstance(requireContext()).removeLoader()
            when (it) {
                is AuthenticateResource.signupFailed -> {
                    context?.showToast(it.msg)
                }
                AuthenticateResource.signupSuccess -> {
                    dialog_okBtn = customAlertDialogView.findViewById(R.id.okBtn)

                    customAlertDialogView.findViewById<AppCompatTextView>(R.id.message).text = localContext.getString(
                        R.string.msg_password_reset)
                    // The dialog cannot be cancelled, so its OK button is the only way out, and
                    // that button goes to login.
                    val dialog = materialAlertDialogBuilder.setView(customAlertDialogView).setCancelable(false).show()

                    dialog_okBtn.setOnClickListener {
                        dialog.dismiss()
                        findNavController().navigate(R.id.resetPassFragmentToLoginFragment)
                    }
                }
                else -> {}
            }
        }

        submitBtn.setOnClickListener {
            // The fields are compared as plain strings, so two empty fields count as a match and
            // are sent on.
            if (password.text.toString() != confirmpassword.text.toString()) {
                context?.showToast("Password and confirm password not matched")
            } else {
                setFieldsEnabled(false)
                // The loader call returns the text shown on the button while waiting; the observer
                // later sets it back to "Submit".
                submitBtn.text = LoadingButton().getInstance(requireContext()).loader(submitBtn, R.color.white)
                lifecycleScope.launch{
                    viewModel.resetPassword(navArgs.userNumber, password.text.toString(), confirmpassword.text.toString())
                }
            }
        }
    }

    /**
     * Only logs the press; nothing here navigates away.
     */
    override fun onBackPressed() {
        Log.e("ResetPass_BACK", "CALLED")
    }

    private fun setFieldsEnabled(enabled: Boolean) {
        password.isEnabled = enabled
        confirmpassword.isEnabled = enabled
        // Only clickability is switched off, not isEnabled, so the button keeps its enabled look
        // while loading.
        submitBtn.isClickable = enabled
    }
}
