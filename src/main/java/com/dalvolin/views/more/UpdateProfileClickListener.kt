/*
 * Handles taps on the profile edit form: gender choice, photo pick, the date-of-birth picker and
 * submission. Each UpdateProfileClickListener has a fixed action code, and onClick updates fields
 * on UpdateProfileFragment and calls its helpers. The gender value written by codes 0 and 1 is
 * what code 5 later checks before submitting. Unmatched codes dismiss fragment.dialog and clear
 * it.
 */
package com.dalvolin.views.more

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalvolin.R
import com.dalvolin.utils.LoadingButton
import com.dalvolin.utils.ViewActionRunnable
import com.dalvolin.utils.toast
import kotlinx.coroutines.launch

class UpdateProfileClickListener (
    val fragment: UpdateProfileFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.gender = "Male"
                // All gender buttons are cleared before the tapped one is selected, so an earlier
                // choice does not stay highlighted.
                fragment.clearGenderSelection()
                fragment.selectGenderButton(fragment.maleBtn)
            }
            1 -> {
                fragment.gender = "Female"
                fragment.clearGenderSelection()
                fragment.selectGenderButton(fragment.femaleBtn)
            }
            2 -> {
                // Skip highlights its button but leaves fragment.gender unchanged, so an empty
                // gender still fails the check in code 5.
                fragment.clearGenderSelection()
                fragment.selectGenderButton(fragment.skipBtn)
            }
            3 -> {
                val pickIntent = Intent(Intent.ACTION_PICK)
                pickIntent.type = "image/*"

                // The chosen image comes back through the fragment's pickImage launcher callback,
                // not through this listener.
                fragment.pickImage.launch(pickIntent)
            }
            4 -> {
                if (view.isEnabled) {
                    // Disabling the view blocks a second tap from opening the picker twice; a
                    // ViewActionRunnable with code 5 is posted to the view 1000 ms later.
                    view.isEnabled = false
                    fragment.datePicker.show(fragment.requireActivity().supportFragmentManager, fragment.datePicker.toString())

                    view.postDelayed(ViewActionRunnable(view,5), 1000)
                }
            }
            5 -> {
                // The checks run in order (first name, last name, date of birth, gender), and the
                // first empty one shows its toast and stops, so each tap shows at most one
                // message.
                if (fragment.firstname.text.toString().isEmpty()) {
                    fragment.requireContext().toast(fragment.localContext.getString(R.string.enter_firstname_name))
                } else if (fragment.lastname.text.toString().isEmpty()) {
                    fragment.requireContext().toast(fragment.localContext.getString(R.string.enter_your_last_name))
                } else if (fragment.dob.text.toString().isEmpty()) {
                    fragment.requireContext().toast(fragment.localContext.getString(R.string.enter_date_of_birth))
                } else if (fragment.gender.isEmpty()) {
                    fragment.requireContext().toast(fragment.localContext.getString(R.string.please_choose_your_gender))
                } else {

                    // updateProfile runs in a lifecycle coroutine, and the button is disabled and
                    // given loader text right after the launch, without waiting for the update to
                    // finish.
                    fragment.lifecycleScope.launch {
                        fragment.updateProfile()
                    }

                    fragment.submitBtn.isEnabled = false
                    fragment.submitBtn.text =
                        LoadingButton().getInstance(fragment.requireContext())
                            .loader(fragment.submitBtn, R.color.white)
                }
            }
            else -> {
                // Nulling dialog after the dismiss drops the reference, so a later unmatched code
                // finds nothing to dismiss.
                fragment.dialog?.dismiss()
                fragment.dialog = null
            }
        }
    }
}
