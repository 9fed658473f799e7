/*
 * Dispatches clicks on the signup screen to SignupFragment, with caseId choosing country picking,
 * an OTP request, signup submission, Google one-tap or Facebook login. Case 3 forks on
 * countryCode. For 88 it validates the mobile number and verifies it in a coroutine. For any other
 * code it locks the form and sends the signup request. Suspending work runs in the fragment's
 * lifecycleScope, so it is cancelled when the fragment's lifecycle ends.
 */
package com.dalvolin.views.signup

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalvolin.R
import com.dalvolin.utils.LoadingButton
import com.dalvolin.utils.isValidMobile
import com.dalvolin.utils.showToast
import com.dalvolin.views.login.TaskFailureListener
import com.dalvolin.views.login.TaskSuccessListener
import com.facebook.login.LoginManager
import kotlinx.coroutines.launch

class SignupClickListener(private val fragment:SignupFragment,private val caseId:Int):
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(caseId){
            0 -> {
                // Only case 0 sets this flag, while case 2 opens the same picker without it.
                fragment.countryPickerRequested = true
                fragment.context?.let { fragment.libCcp.pickCountry(it, fragment) }
            }
            1 -> {
                fragment.requestOtp()
            }
            2 -> {
                fragment.context?.let { fragment.libCcp.pickCountry(it, fragment) }
            }
            3 -> {

                // Mobile number validation for country code 88
                if (fragment.countryCode == "88") {
                    // Input shorter than 11 characters is rejected before the full validity check.
                    if (fragment.mobileInput.text.toString().length < 11) {
                        showToast(fragment.requireContext(), fragment.localContext.getString(R.string.enter_valid_or_correct_mobile_number))
                        return
                    }

                    // The check sees the country code prefixed, so 88 plus an 11-digit entry gives
                    // a 13-character string.
                    if (!isValidMobile(fragment.countryCode + fragment.mobileInput.text)){
                        showToast(fragment.requireContext(), fragment.localContext.getString(R.string.enter_valid_or_correct_mobile_number))
                        return
                    }

                    // Dismiss the OTP dialog if any
                    fragment.otpDialog?.dismiss()
                    // Clearing the reference after dismissing leaves no dismissed dialog held by
                    // the fragment.
                    fragment.otpDialog = null

                    fragment.lifecycleScope.launch {
                        verifyMobileSignup(fragment)
                    }
                    // The signup request waits until the OTP is verified (SignupFragment).
                    return
                }

                // The fields are disabled and the button made unclickable so a second tap cannot
                // send a duplicate request. Nothing in this listener enables them again.
                fragment.mobileInput.isEnabled = false
                fragment.password.isEnabled = false
                fragment.confirmpassword.isEnabled = false
                fragment.submitButton.isClickable = false
                fragment.submitButton.text = LoadingButton().of(fragment.requireContext())
                    .buildLoadingText(fragment.submitButton, R.color.white)


                fragment.lifecycleScope.launch {
                    sendSignupRequest(fragment)
                }

            }
            4 -> {
                fragment.activity?.let {
                    // This runs only while the fragment has an activity. Success goes to the
                    // Google sign-in listener through TaskSuccessListener case 3, and failure goes
                    // to TaskFailureListener case 1.
                    fragment.oneTapClient.beginSignIn(fragment.signInRequest)
                        .addOnSuccessListener(
                            it,
                            TaskSuccessListener(
                                3,
                                fragment.googleSignInListener()
                            )
                        )
                        .addOnFailureListener(fragment.requireActivity(), TaskFailureListener(fragment, 1))
                }
            }
            else -> {

                // Every caseId other than 0 to 4 lands here. The callback is registered on the
                // same callbackManager that is passed to the login call.
                LoginManager.getInstance().logInWithReadPermissions(fragment, fragment.callbackManager, listOf("public_profile", "email"))
                LoginManager.getInstance().registerCallback(fragment.callbackManager, fragment.facebookLoginListener())

            }
        }
    }
}
