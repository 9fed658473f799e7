/*
 * Runs the code step of the password reset. onCreateView binds the code field and the submit
 * button, and hands submit and send-again to OtpClickListener with kinds 0 and 1. onViewCreated
 * observes the view model's auth state. On a first open from the phone number step, it also sends
 * the code once, through one of two routes. The chosen route is either the view model's sendOTP or
 * Firebase's verifyPhoneNumber, whose callbacks fill the code field, store the verification id or
 * show a toast.
 */
package com.dalvolin.views.forgetpass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dalvolin.R
import com.dalvolin.service.models.AuthenticateResource
import com.dalvolin.utils.LoadingButton
import com.dalvolin.viewmodels.LoginViewModel
import com.google.android.material.button.MaterialButton
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Forgot password, step two: the code sent to the number. Bangladeshi numbers ("88…") get the
 * code from the backend, others through Firebase phone auth (see [OtpClickListener]); a verified
 * code leads to the new password screen.
 */
@AndroidEntryPoint
class OtpFragment : Hilt_OtpFragment() {

    private val viewModel: LoginViewModel by viewModels()
    val navArgs: OtpFragmentArgs by navArgs()
    val auth: FirebaseAuth = FirebaseAuth.getInstance()
    var verificationId: String? = null

    lateinit var password: AppCompatEditText
    lateinit var submitBtn: MaterialButton

    /** True when the screen was opened from the phone number step. */
    val fromPhoneInput: Boolean get() = arguments?.containsKey("UserNumber") == true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_otp, container, false)
        password = mainView.findViewById(R.id.password)
        submitBtn = mainView.findViewById(R.id.submitBtn)
        submitBtn.setOnClickListener(OtpClickListener(this, 0))
        mainView.findViewById<View>(R.id.tvSendAgain).setOnClickListener(OtpClickListener(this, 1))
        setupToolbar(title = localContext.getString(R.string.reset_password), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.authState.observe(viewLifecycleOwner) { result ->
            submitBtn.text = localContext.getString(R.string.submit)
            when (result) {
                AuthenticateResource.OTPVerifySuccess -> openResetPassword()
                AuthenticateResource.OTPVerifyFailed -> toast(R.string.invalid_otp)
                AuthenticateResource.OTPSendFailed -> toast(R.string.unexpected_e)
                else -> {}
            }
        }
        // Returning here after recreation, when savedInstanceState is non-null, keeps a screen
        // rotation from sending a second code. It also returns when the "UserNumber" argument is
        // absent.
        if (!fromPhoneInput || savedInstanceState != null) return
        // The "+" is stripped before the prefix test. For example, "+88…" becomes "88…" and takes
        // the backend route, while "+44…" goes to Firebase.
        if (navArgs.userNumber.replace("+", "").startsWith("88")) {
            // sendOTP suspends, so it runs in a coroutine bound to the fragment's lifecycle.
            lifecycleScope.launch { sendOTP() }
        } else {
            sendOtpCode()
        }
    }

    suspend fun verifyOTP(otp: String) {
        // The button text becomes whatever LoadingButton's setLoading returns. It stays that way
        // until the auth state observer resets it.
        submitBtn.text = LoadingButton().create(requireContext()).setLoading(submitBtn, R.color.white)
        viewModel.verifyOTP(navArgs.userNumber, otp)
    }

    suspend fun sendOTP() {
        viewModel.sendOTP(navArgs.userNumber)
    }

    /** Asks Firebase to text the code to a number outside Bangladesh. */
    fun sendOtpCode() {
        // Firebase is given the number exactly as passed, "+" included, a 60 second timeout and
        // the host activity.
        val options = PhoneAuthOptions.newBuilder(auth)
            .setPhoneNumber(navArgs.userNumber)
            .setTimeout(60L, TimeUnit.SECONDS)
            .setActivity(requireActivity())
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                    // When Firebase obtains the code without user input, the SMS code, if present,
                    // is written into the code field. Nothing here submits it.
                    credential.smsCode?.let { password.setText(it) }
                }

                override fun onVerificationFailed(e: FirebaseException) {
                    toast(R.string.unexpected_e)
                }

                override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) {
                    // Each send stores its id in verificationId, replacing any id from an earlier
                    // send.
                    verificationId = id
                }
            })
            .build()
        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    private fun openResetPassword() {
        // The same number is passed on under "UserNumber", the key that ResetPassFragmentArgs
        // reads.
        navigateTo(R.id.resetPassFragment, ResetPassFragmentArgs(navArgs.userNumber).toBundle())
    }

    private fun toast(message: Int) {
        // Firebase callbacks can arrive after the fragment has been detached. requireContext would
        // throw then, so the toast is skipped.
        if (!isAdded) return
        Toast.makeText(requireContext(), localContext.getString(message), Toast.LENGTH_SHORT).show()
    }
}
