/*
 * Handles every click on the personal info form, one behaviour per kind: opening the date picker,
 * picking or clearing the two identity images, and validating and saving the form. Before the
 * shared image picker launches, pendingUploadType records which upload was asked for, 0 or 1. On
 * save, the fields are checked in a fixed order and the first failure is toasted. Only a fully
 * valid form is copied into the callback's request, and then the personal info step is advanced.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import com.dalvolin.R
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalvolin.service.models.PreRegistrationRequest
import com.dalvolin.utils.ViewActionRunnable
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.utils.showToast
import kotlinx.coroutines.launch

class PersonalInfoEditClickListener(
    private val fragment: PersonalInfoEditFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {

            0 -> {
                // Disabling the view before the picker is shown stops a quick second tap from
                // opening it again; ViewActionRunnable kind 3 is posted to run one second later.
                if (v.isEnabled) {
                    v.isEnabled = false
                    fragment.datePicker
                        .show(fragment.requireActivity().supportFragmentManager, fragment.datePicker.toString())
                    v.postDelayed(ViewActionRunnable(v, 3), 1000L)
                }
            }

            1 -> {
                // The type is stored before the launch so that whatever receives the picked image
                // can read which upload it belongs to; any image MIME type is accepted.
                fragment.pendingUploadType = 0
                fragment.imagePicker.launch("image/*")
            }

            2 -> {
                fragment.pendingUploadType = 1
                fragment.imagePicker.launch("image/*")
            }

            3 -> {
                // Clearing returns the NID row to its empty state: the URI is dropped, the upload
                // prompt is shown, and the file name row is hidden and blanked.
                fragment.nidFileUri = null
                fragment.clUploadNid.show()
                fragment.clNidFileName.hide()
                fragment.tvNidFileName.text = ""
            }

            4 -> {
                // This mirrors kind 3 for the birth certificate row.
                fragment.birthCertFileUri = null
                fragment.clUploadBc.show()
                fragment.clBcFileName.hide()
                fragment.tvBcFileName.text = ""
            }

            else -> {
                // Each check stops at the first failure, so the user sees one toast at a time, in
                // field order.
                if (fragment.fullName.text.toString().isEmpty()) {
                    fragment.requireContext().showToast(fragment.localContext.getString(R.string.enter_your_full_name))
                } else if (fragment.dob.text.toString().isEmpty()) {
                    fragment.requireContext().showToast(fragment.localContext.getString(R.string.enter_date_of_birth))
                } else {
                    // docNumber comes from whichever identity button is checked; if neither is
                    // checked, it keeps its earlier value.
                    if (fragment.rbNid.isChecked) {
                        fragment.docNumber = fragment.etNidNumber.text.toString()
                    } else if (fragment.rbBirthCertificate.isChecked) {
                        fragment.docNumber = fragment.etBirthCertificate.text.toString()
                    }

                    // Length rules follow the empty check: an NID must be 10 to 18 characters
                    // inclusive (13 passes, 9 fails), and a birth certificate number must be
                    // exactly 17 characters.
                    if (fragment.docNumber.isEmpty()) {
                        if (fragment.rgPersonalIdentity.checkedRadioButtonId == R.id.rbNid) {
                            fragment.requireContext().showToast(fragment.localContext.getString(R.string.hint_nid_number))
                        } else {
                            fragment.requireContext().showToast(fragment.localContext.getString(R.string.hint_birth_certificate_number))
                        }
                    } else if (fragment.rbNid.isChecked && fragment.docNumber.length !in 10..18) {
                        fragment.requireContext().showToast(fragment.localContext.getString(R.string.txt_error_valid_nid_number))
                    } else if (fragment.rbBirthCertificate.isChecked && fragment.docNumber.length != 17) {
                        fragment.requireContext().showToast(fragment.localContext.getString(R.string.txt_error_valid_bc_number))
                    } else if (fragment.rbNid.isChecked && fragment.nidFileUri == null) {
                        fragment.requireContext().showToast(fragment.localContext.getString(R.string.txt_attach_nid_photo))
                    } else if (fragment.rbBirthCertificate.isChecked && fragment.birthCertFileUri == null) {
                        fragment.requireContext().showToast(fragment.localContext.getString(R.string.txt_attach_birth_certificate))
                    } else if (fragment.etOccupation.text.toString().isEmpty()) {
                        fragment.requireContext().showToast(fragment.localContext.getString(R.string.enter_you_occupation))
                    } else if (fragment.etMaritalStatusName.text.toString().isEmpty()) {
                        // The hint for a missing name follows marital status: spouse name when
                        // married, otherwise father name.
                        if (fragment.rgMaritalStatus.checkedRadioButtonId == R.id.rbMarried) {
                            fragment.requireContext().showToast(fragment.localContext.getString(R.string.hint_spouse_name))
                        } else {
                            fragment.requireContext().showToast(fragment.localContext.getString(R.string.hint_father_name))
                        }
                    } else {
                        // The request is only updated when both the callback and its current
                        // request exist; the copy keeps every field not set below.
                        var callbackValue: PreRegistrationRequest? = null
                        fragment.callback?.let { callbackMain ->
                            callbackMain.getPreRegistrationRequest()?.let {
                                // Each choice is binary: anything but rbMale is sent as female,
                                // anything but rbNid as BCERT with the birth certificate bitmap,
                                // and anything but rbMarried as Single.
                                callbackValue = it.copy(
                                    name = fragment.fullName.text.toString(),
                                    dob = fragment.dob.text.toString(),
                                    gender = if (fragment.genderRadioGroup.checkedRadioButtonId == R.id.rbMale) "male" else "female",
                                    identityType = if (fragment.rgPersonalIdentity.checkedRadioButtonId == R.id.rbNid) "NID" else "BCERT",
                                    nidBcertNo = fragment.docNumber,
                                    nidBcertImage = if (fragment.rgPersonalIdentity.checkedRadioButtonId == R.id.rbNid) fragment.nidBitmap else fragment.birthCertBitmap,
                                    maritalStatus = if (fragment.rgMaritalStatus.checkedRadioButtonId == R.id.rbMarried) "Married" else "Single",
                                    marriedTo = fragment.etMaritalStatusName.text.toString(),
                                    occupation = fragment.etOccupation.text.toString(),
                                )
                                // callbackValue was assigned on the line above, so the non-null
                                // assertion holds here.
                                callbackMain.onRequestUpdated(callbackValue!!)
                            }
                        }

                        // The step advances even when there was no callback or request to update.
                        fragment.lifecycleScope.launch {
                            personalInfoEditStep(PERSONAL_INFO)
                        }
                    }
                }
            }
        }
    }
}
