/*
 * Keeps the chosen country code and the phone field for ForgetPassClickListener, which is built
 * with 0 for the code button and 1 for submit. onCountryCodeSelected is the picker's CcpCallback
 * and updates the code.
 */
package com.dalvolin.views.forgetpass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import com.dalvolin.R
import com.dalvolin.service.libs.ccp.Ccp
import com.dalvolin.service.libs.ccp.CcpCallback
import com.dalvolin.service.libs.ccp.CcpModel
import com.dalvolin.views.base.BaseRegularFragment
import com.google.android.material.button.MaterialButton

/**
 * Forgot password, step one: the user picks a country code and types the phone number; continue
 * goes to the OTP screen with the joined number.
 */
class ForgetPassFragment : BaseRegularFragment(), CcpCallback {

    val libCcp = Ccp()
    /**
     * Default code until the user picks one; onCreateView shows it on the button.
     */
    var countryCode = "+880"
    /**
     * Set in onCreateView; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginInput: AppCompatEditText
    private lateinit var countryCodeButton: MaterialButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_forget_pass, container, false)
        loginInput = mainView.findViewById(R.id.loginInput)
        countryCodeButton = mainView.findViewById(R.id.countryCodeBtn)
        countryCodeButton.text = countryCode
        countryCodeButton.setOnClickListener(ForgetPassClickListener(this, 0))
        mainView.findViewById<View>(R.id.submitBtn).setOnClickListener(ForgetPassClickListener(this, 1))
        setupToolbar(title = localContext.getString(R.string.reset_password), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onCountryCodeSelected(model: CcpModel) {
        // Closes the picker dialog when one is held; a null dialog is skipped.
        libCcp.dialogPaste?.dismiss()
        // The model's code gets a plus prefix, so 44 becomes +44 on the button.
        countryCode = "+" + model.code
        countryCodeButton.text = countryCode
    }
}
