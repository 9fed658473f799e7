/*
 * Turns a click on the forget-password screen into one of two actions, chosen by the action code
 * fixed at construction: open the country code picker, or go to the OTP screen with the full
 * number in a bundle.
 */
package com.dalvolin.views.forgetpass

import android.os.Bundle
import android.view.View
import com.dalvolin.R

class ForgetPassClickListener(
    private val forgetPassFragment: ForgetPassFragment,
    private val clickAction: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickAction) {
            // 0 opens the country code picker, any other action continues with the entered number
            0 -> {
                forgetPassFragment.context?.let {context->
                    forgetPassFragment.libCcp.showPicker(context,forgetPassFragment)
                }
            }
            else -> {
                // The country code and the typed text are joined with no separator, so "+91" and
                // "98765" give "+9198765".
                val userMobileNumber =
                    forgetPassFragment.countryCode + forgetPassFragment.loginInput.text.toString()
                val data = Bundle()
                data.putString("UserNumber", userMobileNumber)
                forgetPassFragment.navigateTo(R.id.otpFragment, data)
            }
        }
    }

}
