/*
 * Turns clicks on the login screen into actions on a LoginFragment. The caseId given at
 * construction picks the one action an instance performs. Each branch reads or writes the
 * fragment's own fields and views, so the fragment's buttons, picker, dialogs and sign-in clients
 * must be set up before a click arrives. Network work runs as suspend calls launched in the
 * fragment's lifecycleScope. Facebook and Google sign-in hand their results back through
 * callbacks.
 */
package com.dalvolin.views.login

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dalvolin.R
import com.dalvolin.utils.LoadingButton
import com.dalvolin.utils.hideKeyboard
import com.dalvolin.utils.isValidMobileNumber
import com.dalvolin.utils.showToast
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.identity.BeginSignInResult
import kotlinx.coroutines.launch

class LoginClickListener(
    val fragment: LoginFragment,
    val caseId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // caseId 0 and 1 both navigate, 3 and 6 both open the country picker, and any value above
        // 6 falls to the phone-number check in the else branch.
        when (caseId) {
            0 -> fragment.navigateTo(R.id.loginFragment)
            1 -> fragment.navigateTo(R.id.action_loginFragment_to_signupFragment)
            2 -> {
                fragment.view?.let { modelView ->
                    fragment.activity?.let { activity ->
                        hideKeyboard(activity, modelView)
                    }
                }
                // The button text is replaced by the loader's output before the coroutine starts,
                // so the progress drawable shows while submitLogin suspends.
                fragment.loginBtn.text = LoadingButton().getInstance(fragment.requireContext()).loader(fragment.loginBtn, R.drawable.progress_white)
                fragment.lifecycleScope.launch {
                    fragment.submitLogin()
                }
            }
            3 -> fragment.context?.let { fragment.libCcp.showPicker(it, fragment) }
            4 -> {
                LoginManager.getInstance().logInWithReadPermissions(fragment, fragment.callbackManager, listOf("public_profile", "email"))
                // Both calls share fragment.callbackManager, which is how the login result reaches
                // the callback built by createFacebookCallback.
                LoginManager.getInstance().registerCallback(fragment.callbackManager, fragment.createFacebookCallback())
            }
            5 -> {
                // Both listeners are bound to the activity. On success the result is cast to
                // BeginSignInResult and its intent sender is started with fragment.requestCode, so
                // the chosen account comes back through the activity result, not through this
                // listener.
                fragment.activity?.let {
                    fragment.oneTapClient.beginSignIn(fragment.signInRequest)
                        .addOnSuccessListener(it,
                            TaskSuccessListener(
                                caseId = 0,
                                callback = {
                                    fragment.requireActivity().startIntentSenderForResult(
                                        (it as BeginSignInResult).pendingIntent.intentSender, fragment.requestCode,
                                        null, 0, 0, 0
                                    )

                                }
                            )
                        )
                        .addOnFailureListener(fragment.requireActivity(),TaskFailureListener(
                            fragment,
                            caseId = 0
                        ))
                }

            }
            6 -> {
                // Unlike case 3, this sets the flag before the picker opens, so it is already true
                // whenever the picker reports back to the fragment.
                fragment.ccpRequested=true
                fragment.context?.let { fragment.libCcp.showPicker(it,fragment) }
            }
            else -> {
                if (fragment.username.text.isNullOrEmpty()) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.localContext.getString(R.string.userdataisempty),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (fragment. countryCode == "88")
                    {
                        // With country code "88", input shorter than 11 characters is rejected
                        // before any format check; an 11-character entry such as 01712345678 is
                        // then validated as 8801712345678.
                        if (fragment.username.text.toString().length < 11)
                        {
                            showToast(fragment.requireContext(), fragment.localContext.getString(R.string.enter_valid_or_correct_mobile_number))
                        }
                        else if (isValidMobileNumber(fragment.countryCode + fragment.username.text))
                        {
                            // The dialog is dismissed and its reference cleared before submitting,
                            // so a later numberDialog?.dismiss() finds null rather than the old
                            // dialog.
                            fragment.numberDialog?.dismiss()
                            fragment.numberDialog=null
                            fragment.lifecycleScope.launch {
                                fragment.submitLocalNumber()
                            }
                        }else{
                            showToast(fragment.requireContext(), fragment.localContext.getString(R.string.enter_valid_or_correct_mobile_number))
                        }
                    } else {
                        // Other country codes skip the length and format checks and go straight to
                        // submitInternationalNumber.
                        fragment.numberDialog?.dismiss()
                        fragment.numberDialog=null
                        fragment.lifecycleScope.launch {
                            fragment.submitInternationalNumber()
                        }
                    }
                }
            }
        }
    }
}
