/*
 * Handles two kinds of click on the OTP screen, chosen by the action code: action 0 checks the
 * entered code, and any other value asks for a new one. Both paths pick a route from the number in
 * the navigation arguments. With any "+" removed, a number starting with "88" goes through the
 * fragment's own coroutine methods, and any other number goes through Firebase phone
 * authentication. Results show up in the submit button's text and in toasts.
 */
package com.dalvolin.views.forgetpass

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dalvolin.R
import com.dalvolin.utils.LoadingButton
import com.google.firebase.auth.PhoneAuthProvider
import kotlinx.coroutines.launch

class OtpClickListener(private val fragment: OtpFragment, private val action: Int): android.view.View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0 -> {
                val otpString = fragment.password.text.toString()

                // An empty field shows the invalid-OTP toast and contacts no service.
                if (otpString.isNotEmpty()){
                    if (fragment.fromPhoneInput) {


                        // For example, "+8801711000000" becomes "8801711000000" and takes the
                        // coroutine branch, while "+15550100" becomes "15550100" and takes the
                        // Firebase branch.
                        val phoneNumber =
                            fragment.navArgs.userNumber.replace("+", "").startsWith("88")



                        if (phoneNumber) {
                            fragment.lifecycleScope.launch {
                                fragment.verifyOTP(otpString)
                            }
                        }
                        else{
                            // The label is kept so it can be put back if the loading indicator
                            // replaces it and sign-in then fails.
                            val originalText = fragment.submitBtn.text
                            try {
                                fragment.submitBtn.text = LoadingButton()
                                    .create(fragment.requireContext())
                                    .setLoading(fragment.submitBtn, 2131100353)

                                // The non-null assertion throws when no verification id is stored,
                                // and the catch below then restores the label and shows the error
                                // toast.
                                val phoneAuthCredential = PhoneAuthProvider.getCredential(
                                    fragment.verificationId!!,
                                    otpString
                                )

                                // Passing the activity ties the listener to its lifecycle. Only a
                                // failed sign-in is handled here, by restoring the label and
                                // showing a toast.
                                fragment.auth.signInWithCredential(phoneAuthCredential)
                                    .addOnCompleteListener(
                                        fragment.requireActivity(),
                                        {
                                                task ->
                                            if (!task.isSuccessful) {
                                                fragment.submitBtn.text = originalText
                                                Toast.makeText(
                                                    fragment.requireActivity(),
                                                    fragment.localContext.getString(R.string.unexpected_e),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        })

                            } catch (e: java.lang.Exception) {
                                Log.e("chkfgfg", "" + e.message)
                                fragment.submitBtn.text = originalText
                                Toast.makeText(
                                    fragment.requireActivity(),
                                    fragment.localContext.getString(R.string.unexpected_e),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    else{
                        // When the screen was not reached from phone input, a non-empty code just
                        // returns to the previous destination without being checked.
                        fragment.findNavController().navigateUp()
                    }
                }
                else{
                    Toast.makeText(fragment.requireActivity(), fragment.localContext.getString(R.string.invalid_otp), Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                Log.e("tvSendAgain", "Clicked")

                val phoneNumber =
                    fragment.navArgs.userNumber.replace("+", "").startsWith("88")



                if (phoneNumber) {
                    fragment.lifecycleScope.launch {
                        fragment.sendOTP()
                    }
                }
                else{
                    // This is called directly rather than inside a coroutine, unlike sendOTP.
                    fragment.sendOtpCode()
                }




            }


        }
    }
}
