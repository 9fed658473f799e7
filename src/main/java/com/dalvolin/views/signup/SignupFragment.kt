/*
 * Drives the signup screen through two view models. Taps reach SignupClickListener with a code,
 * and results come back as AuthenticateResource states observed in onViewCreated. OTPSendSuccess
 * opens the code dialog, OTPVerifySuccess sends the signup, signupSuccess logs in with the same
 * number and password, and loginSuccess marks the user logged in and leaves the screen. Every
 * backend call reads countryCode and the input fields at the moment it runs. Facebook results
 * reach the social login through a Graph request, and Google one-tap results reach it through
 * onActivityResult with request code 3.
 */
package com.dalvolin.views.signup

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.libs.ccp.Ccp
import com.dalvolin.service.libs.ccp.CcpCallback
import com.dalvolin.service.libs.ccp.CcpModel
import com.dalvolin.service.models.AuthenticateResource
import com.dalvolin.utils.showToast
import com.dalvolin.viewmodels.LoginViewModel
import com.dalvolin.viewmodels.SignupViewModel
import com.dalvolin.views.login.FacebookGraphCallback
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Sends a mobile number and password to the backend's signup; numbers with code "88" are also
 * verified with an OTP. Facebook and Google profiles go to the social login.
 */
@AndroidEntryPoint
class SignupFragment : Hilt_SignupFragment(), CcpCallback {

    /**
     * Both come from the factory that Hilt_SignupFragment supplies and are scoped to this
     * fragment, so their state outlives a recreation of the view.
     */
    val signupViewModel: SignupViewModel by viewModels()
    val loginViewModel: LoginViewModel by viewModels()

    val logTag = "SignupFragment"

    /**
     * The dial code digits without the plus sign, joined in front of the number. With "88" and an
     * input of 017xxxxxxxx, the OTP and signup calls get 88017xxxxxxxx. login instead takes the
     * code and the number as separate arguments.
     */
    var countryCode: String = "88"
    var countryPickerRequested: Boolean = false
    /**
     * At most one OTP dialog is held. showOtpDialog dismisses the previous one, and a verified
     * code dismisses and clears it.
     */
    var otpDialog: Dialog? = null

    lateinit var mobileInput: EditText
    lateinit var password: EditText
    lateinit var confirmpassword: EditText
    lateinit var submitButton: MaterialButton
    private var ccpText: TextView? = null
    /**
     * The button's own label, taken in onCreateView so that setInputsEnabled can put it back.
     */
    private var submitText: CharSequence? = null

    val libCcp = Ccp()
    /**
     * Gets every activity result in onActivityResult, so the Facebook SDK can finish its login.
     */
    val callbackManager: CallbackManager = CallbackManager.Factory.create()
    lateinit var oneTapClient: SignInClient
    lateinit var signInRequest: BeginSignInRequest
    /**
     * Sent with the one-tap intent sender. onActivityResult passes a result to onOneTapResult only
     * when it carries this code.
     */
    val requestCode: Int = 3

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_signup, container, false)

        mobileInput = view.findViewById(R.id.mobileNumber)
        password = view.findViewById(R.id.password)
        confirmpassword = view.findViewById(R.id.confirmpassword)
        submitButton = view.findViewById(R.id.submitBtn)
        ccpText = view.findViewById(R.id.ccpText)
        submitText = submitButton.text

        // The codes are 2 for the country code text, 3 for submit, 4 for Google and 5 for
        // Facebook. Code 1 is the resend button in the OTP dialog.
        ccpText?.setOnClickListener(SignupClickListener(this, 2))
        submitButton.setOnClickListener(SignupClickListener(this, 3))
        view.findViewById<View>(R.id.googleBtn).setOnClickListener(SignupClickListener(this, 4))
        view.findViewById<View>(R.id.facebookBtn).setOnClickListener(SignupClickListener(this, 5))
        setupToolbar(title = localContext.getString(R.string.strRegisterNow), isTextVisible = true, thisView = view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built here because Identity.getSignInClient needs the activity.
        // setFilterByAuthorizedAccounts(false) offers every Google account on the device, not only
        // those that signed in before.
        oneTapClient = Identity.getSignInClient(requireActivity())
        signInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(localContext.getString(R.string.default_web_client_id))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .build()

        signupViewModel.signupLiveData.observe(viewLifecycleOwner) {
            when (it) {
                // The new account logs in with the number and password it was created with.
                AuthenticateResource.signupSuccess ->
                    loginViewModel.login(countryCode, mobileInput.text.toString(), password.text.toString())
                is AuthenticateResource.signupFailed -> {
                    // A failed signup gives the form back: the fields become editable and the
                    // button is clickable with its old label. Then the message is shown.
                    setInputsEnabled()
                    requireContext().showToast(it.msg)
                }
                else -> {}
            }
        }

        loginViewModel.authState.observe(viewLifecycleOwner) {
            when (it) {
                AuthenticateResource.OTPSendSuccess -> showOtpDialog()
                AuthenticateResource.OTPSendFailed ->
                    requireContext().showToast(localContext.getString(R.string.enter_valid_or_correct_mobile_number))
                AuthenticateResource.OTPVerifyFailed -> requireContext().showToast(localContext.getString(R.string.invalid_otp))
                // The signup runs only after the number is verified. It runs in lifecycleScope, so
                // it is cancelled if the fragment is destroyed.
                AuthenticateResource.OTPVerifySuccess -> {
                    otpDialog?.dismiss()
                    otpDialog = null
                    lifecycleScope.launch { sendSignupRequest(this@SignupFragment) }
                }
                // popBackStack with inclusive set to true pops up to and including the login
                // screen. When that screen is not on the back stack, the call returns false and
                // only this screen is popped.
                AuthenticateResource.loginSuccess -> {
                    BaseApplication.setLoggedIn(true)
                    // Back past the login screen, to where login was asked for.
                    if (!findNavController().popBackStack(R.id.loginFragment, true)) findNavController().popBackStack()
                }
                is AuthenticateResource.loginFailed -> requireContext().showToast(it.msg)
                is AuthenticateResource.socialLoginFailed -> requireContext().showToast(it.msg)
                else -> {}
            }
        }
    }

    private fun setInputsEnabled() {
        mobileInput.isEnabled = true
        password.isEnabled = true
        confirmpassword.isEnabled = true
        submitButton.isClickable = true
        submitButton.text = submitText
    }

    /**
     * Example: a picked model with code "1" sets countryCode to "1" and shows "+1". It then
     * dismisses libCcp.dialogPaste if one is open.
     */
    override fun onCountryCodeSelected(model: CcpModel) {
        countryCode = model.code
        ccpText?.text = "+" + model.code
        countryPickerRequested = false
        libCcp.dialogPaste?.dismiss()
    }

    /**
     * Asks the backend to send an OTP to the entered number.
     */
    fun requestOtp() {
        // The code and the number are joined with nothing between them. The outcome comes back on
        // authState as OTPSendSuccess or OTPSendFailed.
        loginViewModel.sendOTP(countryCode + mobileInput.text.toString())
    }

    /**
     * The dialog cannot be cancelled by the back key or an outside tap. The code closes it, either
     * on a verified OTP or when this method runs again.
     */
    private fun showOtpDialog() {
        otpDialog?.dismiss()
        val dialogView = localInflater.inflate(R.layout.dialog_otp, null, false)
        val otpInput: EditText = dialogView.findViewById(R.id.otpInput)
        dialogView.findViewById<View>(R.id.resendBtn).setOnClickListener(SignupClickListener(this, 1))
        dialogView.findViewById<View>(R.id.verifyBtn).setOnClickListener {
            // The number is read again at tap time and joined the same way as when the OTP was
            // sent.
            loginViewModel.verifyOTP(countryCode + mobileInput.text.toString(), otpInput.text.toString())
        }
        otpDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogView)
            .setCancelable(false)
            .show()
    }

    fun onInputClicked(input: AppCompatEditText) {
        input.isEnabled = true
        input.requestFocus()
    }

    fun onGraphResponse(response: GraphResponse) {
        // A failed request has no JSON object, and nothing is sent. optString gives an empty
        // string for a missing field, for example no email when the user withheld it. The picture
        // address is built from the id, at 250 by 250.
        val json = response.jsonObject ?: return
        val id = json.optString("id")
        loginViewModel.socialLogin(
            userId = id,
            emailAddress = json.optString("email"),
            userName = json.optString("name"),
            imageurl = "https://graph.facebook.com/$id/picture?width=250&height=250",
            type = "facebook"
        )
    }

    /**
     * Each call builds a new callback object. On success it uses the login's access token to ask
     * the Graph API, asynchronously, for the user's own profile fields listed below.
     */
    fun facebookLoginListener(): FacebookCallback<LoginResult> = object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            val parameters = Bundle().apply {
                putString("fields", "id,first_name,middle_name,last_name,name,picture,email")
            }
            GraphRequest(result.accessToken, "me", parameters, HttpMethod.GET, FacebookGraphCallback(this@SignupFragment, 1))
                .executeAsync()
        }

        override fun onCancel() {
            Log.d(logTag, "facebook login cancelled")
        }

        override fun onError(error: FacebookException) {
            Log.d(logTag, error.localizedMessage ?: "facebook login failed")
        }
    }

    /**
     * The result must be a BeginSignInResult, or the cast throws ClassCastException. The intent is
     * started on the activity with requestCode, no fill-in intent and zero flags.
     */
    fun googleSignInListener(): (Any?) -> Unit = { result ->
        requireActivity().startIntentSenderForResult(
            (result as BeginSignInResult).pendingIntent.intentSender, requestCode,
            null, 0, 0, 0
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Facebook's callback manager sees each result first, whatever its code. The one-tap check
        // follows.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) onOneTapResult(data)
    }

    /**
     * Reads the Google one-tap credential that the host activity hands on and sends it to the
     * social login.
     */
    fun onOneTapResult(data: Intent?) {
        try {
            // This throws when the intent holds no credential, for example when the user closed
            // the sheet. The exception is caught below and only logged. credential.id is sent as
            // both the user id and the email.
            val credential = oneTapClient.getSignInCredentialFromIntent(data)
            loginViewModel.socialLogin(
                userId = credential.id,
                emailAddress = credential.id,
                userName = credential.displayName,
                imageurl = credential.profilePictureUri?.toString(),
                type = "google"
            )
        } catch (e: Exception) {
            Log.d(logTag, e.localizedMessage ?: "one tap failed")
        }
    }
}

/**
 * Sends an OTP to a Bangladeshi number so it is verified along with the signup.
 */
suspend fun verifyMobileSignup(fragment: SignupFragment) {
    fragment.requestOtp()
}

/**
 * Sends the mobile number and both passwords to the backend's signup.
 */
suspend fun sendSignupRequest(fragment: SignupFragment) {
    // Both passwords are sent as typed, with the code in front of the number. The answer arrives
    // on signupLiveData as signupSuccess or signupFailed.
    fragment.signupViewModel.signup(
        fragment.countryCode + fragment.mobileInput.text.toString(),
        fragment.password.text.toString(),
        fragment.confirmpassword.text.toString()
    )
}
