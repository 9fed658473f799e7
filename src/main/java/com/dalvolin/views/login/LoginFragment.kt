/*
 * Logs a user in either with country code, phone number and password, or with a Facebook or Google
 * profile sent to the backend as a social login. Each button gets a LoginClickListener with its
 * own number, and the outcome comes back through the view model's authState. On success the app is
 * marked logged in and the screen closes; a failed social login opens a phone number dialog. While
 * that dialog is open, username and ccpText point at its views, and dismissing it points them back
 * at the form.
 */
package com.dalvolin.views.login

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Login through the app's own backend: phone and password, or a Facebook / Google profile sent as a
 * social login. When the backend needs a phone number for a social login, numberDialog asks for it.
 */
@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(), CcpCallback {

    private val viewModel: LoginViewModel by viewModels()

    val logTag = "LoginFragment"

    /**
     * The social account's profile. It is kept while the number dialog is open, so the retry
     * resends the same profile together with the number.
     */
    var socialId: String? = null
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var fullName: String? = null
    var profilePicUrl: String? = null
    var email: String? = null
    var loginType: String? = null

    lateinit var loginBtn: MaterialButton
    lateinit var username: EditText
    private lateinit var password: EditText
    private var ccpText: android.widget.TextView? = null
    /**
     * The button's text as inflated, put back when a login fails.
     */
    private var loginText: CharSequence? = null

    /**
     * The country code without its plus sign. It is "88" until the user picks another, and is
     * shown as "+88".
     */
    var countryCode: String = "88"
    var ccpRequested: Boolean = false
    var numberDialog: Dialog? = null

    val libCcp = Ccp()
    /**
     * Facebook's login results reach it through onActivityResult.
     */
    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    lateinit var oneTapClient: SignInClient
    lateinit var signInRequest: BeginSignInRequest
    /**
     * Marks the one-tap result in onActivityResult; other codes are not passed to onOneTapResult.
     */
    val requestCode: Int = 2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_login, container, false)

        loginBtn = view.findViewById(R.id.loginBtn)
        username = view.findViewById(R.id.username)
        password = view.findViewById(R.id.password)
        ccpText = view.findViewById(R.id.ccpText)
        loginText = loginBtn.text

        // The number picks the action LoginClickListener runs for the button it is set on.
        view.findViewById<View>(R.id.signupBtn).setOnClickListener(LoginClickListener(this, 1))
        view.findViewById<View>(R.id.forgetPassBtn).setOnClickListener { navigateTo(R.id.forgetPassFragment) }
        loginBtn.setOnClickListener(LoginClickListener(this, 2))
        ccpText?.setOnClickListener(LoginClickListener(this, 3))
        view.findViewById<View>(R.id.facebookBtn).setOnClickListener(LoginClickListener(this, 4))
        view.findViewById<View>(R.id.googleBtn).setOnClickListener(LoginClickListener(this, 5))
        setupToolbar(title = localContext.getString(R.string.login), isTextVisible = true, thisView = view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        oneTapClient = Identity.getSignInClient(requireActivity())
        // One-tap asks for a Google ID token for the backend's web client id. Because of the
        // filter setting it offers every Google account on the device, not only ones used before.
        signInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(localContext.getString(R.string.default_web_client_id))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .build()

        viewModel.authState.observe(viewLifecycleOwner) {
            when (it) {
                AuthenticateResource.loginSuccess -> {
                    // Dismisses the dialog and drops it, then resets authState so this success is
                    // not handled again if an observer attaches once more, and finally leaves the
                    // screen.
                    BaseApplication.setLoggedIn(true)
                    numberDialog?.dismiss()
                    numberDialog = null
                    viewModel.authState.value = AuthenticateResource.clearLiveData
                    findNavController().popBackStack()
                }
                is AuthenticateResource.loginFailed -> {
                    loginBtn.text = loginText
                    requireContext().showToast(it.msg)
                }
                is AuthenticateResource.socialLoginFailed -> {
                    // The backend needs a phone number for this social account.
                    requireContext().showToast(it.msg)
                    // Opens nothing new if the dialog is already showing; only the toast appears.
                    showNumberDialog()
                }
                else -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to Facebook's manager first, and only the one-tap request code also
        // goes to onOneTapResult.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) onOneTapResult(data)
    }

    /**
     * Reads the Google one-tap credential that the host activity hands on, then logs in with it.
     */
    fun onOneTapResult(data: Intent?) {
        try {
            // Throws when the intent holds no credential, for example after a cancelled one-tap.
            // The exception is caught below and only logged.
            val credential = oneTapClient.getSignInCredentialFromIntent(data)
            socialId = credential.id
            firstName = credential.givenName
            lastName = credential.familyName
            fullName = credential.displayName
            profilePicUrl = credential.profilePictureUri?.toString()
            // For a Google credential the id is the account's email address, so it fills both
            // socialId and email.
            email = credential.id
            loginType = "google"
            // The social login runs in the fragment's lifecycle scope.
            lifecycleScope.launch { fetchUserProfile() }
        } catch (e: Exception) {
            android.util.Log.d(logTag, e.localizedMessage ?: "one tap failed")
        }
    }

    fun createFacebookCallback(): FacebookCallback<LoginResult> = object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            val parameters = Bundle().apply {
                // The Graph "me" request asks only for these fields; its response goes to
                // FacebookGraphCallback.
                putString("fields", "id,first_name,middle_name,last_name,name,picture,email")
            }
            GraphRequest(result.accessToken, "me", parameters, HttpMethod.GET, FacebookGraphCallback(this@LoginFragment, 0))
                .executeAsync()
        }

        override fun onCancel() {
            android.util.Log.d(logTag, "facebook login cancelled")
        }

        override fun onError(error: FacebookException) {
            android.util.Log.d(logTag, error.localizedMessage ?: "facebook login failed")
        }
    }

    /**
     * Picking "44" stores "44" and shows "+44". The code is used by the next login or number
     * submission.
     */
    override fun onCountryCodeSelected(model: CcpModel) {
        countryCode = model.code
        ccpText?.text = "+" + model.code
        ccpRequested = false
        // Closes the picker dialog opened by the library.
        libCcp.dialogPaste?.dismiss()
    }

    suspend fun submitLogin() {
        // Sends the code, number and password exactly as typed.
        viewModel.login(countryCode, username.text.toString(), password.text.toString())
    }

    suspend fun fetchUserProfile() {
        viewModel.socialLogin(
            userId = socialId,
            emailAddress = email,
            userName = fullName,
            imageurl = profilePicUrl,
            type = loginType
        )
    }

    /**
     * Both number submissions send the same request, with the current countryCode and the number
     * in username.
     */
    suspend fun submitLocalNumber() {
        socialLoginWithNumber()
    }

    suspend fun submitInternationalNumber() {
        socialLoginWithNumber()
    }

    /**
     * The same profile as fetchUserProfile, plus the code and number. While the dialog is open,
     * username is the dialog's field.
     */
    private fun socialLoginWithNumber() {
        viewModel.socialLogin(
            userId = socialId,
            emailAddress = email,
            userName = fullName,
            imageurl = profilePicUrl,
            type = loginType,
            ccode = countryCode,
            phonenumber = username.text.toString()
        )
    }

    private fun showNumberDialog() {
        // At most one number dialog exists at a time.
        if (numberDialog?.isShowing == true) return
        val dialogView = localInflater.inflate(R.layout.dialog_mobile_number, null, false)
        // From here on, the code picker and submit read and write the dialog's views.
        username = dialogView.findViewById(R.id.username)
        ccpText = dialogView.findViewById(R.id.ccpText)
        ccpText?.text = "+$countryCode"
        // Listener numbers 6 and 7 are the dialog's own actions.
        ccpText?.setOnClickListener(LoginClickListener(this, 6))
        dialogView.findViewById<View>(R.id.submitBtn).setOnClickListener(LoginClickListener(this, 7))
        numberDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogView)
            .setCancelable(true)
            .setOnDismissListener {
                // Runs after both submit and cancel. The form's views take over again and show the
                // code, which may have changed in the dialog. If the fragment's view is gone, the
                // fields stay on the dialog's views.
                view?.let { formView ->
                    username = formView.findViewById(R.id.username)
                    ccpText = formView.findViewById(R.id.ccpText)
                    ccpText?.text = "+$countryCode"
                }
            }
            .show()
    }
}
