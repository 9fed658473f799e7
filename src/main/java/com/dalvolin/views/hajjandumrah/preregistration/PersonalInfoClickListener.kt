/*
 * Handles every click on the personal-info form, with kind choosing the action: 0 opens the date
 * picker, 1 and 2 launch an image picker for one of two documents, 3 and 4 clear an attached
 * document, and any other value validates the form. Validation walks the fields in a fixed order
 * and stops at the first problem with a toast. Only when every check passes is a copy of the
 * callback's request sent back through onRequestUpdated.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.view.View
import com.dalvolin.utils.ViewActionRunnable
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.utils.toast

/**
 * kind is fixed at construction, so each button gets its own instance and the same listener class
 * serves all of them.
 */
class PersonalInfoClickListener(val fragment: PersonalInfoFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val f = fragment
        // Every kind except 0 enters this branch, and kinds 1 to 4 return early, so only other
        // values reach validation; for example, kind 5 validates and kind 3 never does.
        if (kind != 0) {
            when (kind) {
                1 -> {
                    // imageSelectionType is written before launching, so whatever reads it when
                    // the picked image comes back sees 0 for this button and 1 for the other.
                    f.imageSelectionType = 0
                    f.imagePickerLauncher.launch("image/*")
                    return
                }
                2 -> {
                    f.imageSelectionType = 1
                    f.imagePickerLauncher.launch("image/*")
                    return
                }
                3 -> {
                    // Setting the attachment to null makes the NID attachment check below fail
                    // until a new file is attached; the view changes put the upload control back
                    // in place of the file name.
                    f.nidAttachment = null
                    f.clUploadNid.show()
                    f.clNidFileName.hide()
                    f.tvNidFileName.text = ""
                    return
                }
                4 -> {
                    f.bcAttachment = null
                    f.clUploadBc.show()
                    f.clBcFileName.hide()
                    f.tvBcFileName.text = ""
                    return
                }
            }

            when {
                // Checks run in this order and only the first failing one shows a toast, so
                // correcting one field can reveal the next message on the following tap.
                f.fullName.text.toString().isEmpty() -> {
                    f.requireContext().toast(f.localContext.getString(2132017434))
                }
                f.dob.text.toString().isEmpty() -> {
                    f.requireContext().toast(f.localContext.getString(2132017425))
                }
                else -> {
                    // docNumber comes from whichever identity button is checked; if neither is
                    // checked, it keeps whatever value it held before.
                    if (f.rbNid.isChecked) {
                        f.docNumber = f.etNidNumber.text.toString()
                    } else if (f.rbBirthCertificate.isChecked) {
                        f.docNumber = f.etBirthCertificate.text.toString()
                    }

                    when {
                        // The message for an empty number is chosen by the group's checked id,
                        // while the length and attachment checks below use the radio buttons'
                        // isChecked.
                        f.docNumber.isEmpty() -> {
                            // 2131363371 is the NID radio button
                            if (f.rgPersonalIdentity.checkedRadioButtonId == 2131363371) {
                                f.requireContext().toast(f.localContext.getString(2132017565))
                            } else {
                                f.requireContext().toast(f.localContext.getString(2132017562))
                            }
                        }
                        // NID numbers must be 10 to 18 characters inclusive: 9 fails, 10 and 18
                        // pass, 19 fails.
                        f.rbNid.isChecked && (f.docNumber.length < 10 || f.docNumber.length > 18) -> {
                            f.requireContext().toast(f.localContext.getString(2132018089))
                        }
                        // Birth certificate numbers must be exactly 17 characters, so 16 or 18
                        // fail.
                        f.rbBirthCertificate.isChecked && f.docNumber.length != 17 -> {
                            f.requireContext().toast(f.localContext.getString(2132018088))
                        }
                        // A valid number is not enough, because the matching attachment must also
                        // be present, and kinds 3 and 4 clear it.
                        f.rbNid.isChecked && f.nidAttachment == null -> {
                            f.requireContext().toast(f.localContext.getString(2132018081))
                        }
                        f.rbBirthCertificate.isChecked && f.bcAttachment == null -> {
                            f.requireContext().toast(f.localContext.getString(2132018080))
                        }
                        f.etOccupation.text.toString().isEmpty() -> {
                            f.requireContext().toast(f.localContext.getString(2132017432))
                        }
                        f.etMaritalStatusName.text.toString().isEmpty() -> {
                            // 2131363370 is the married radio button
                            if (f.rgMaritalStatus.checkedRadioButtonId == 2131363370) {
                                f.requireContext().toast(f.localContext.getString(2132017566))
                            } else {
                                f.requireContext().toast(f.localContext.getString(2132017564))
                            }
                        }
                        else -> {
                            // The callback is read once into a local so the null check and the
                            // call use the same reference; if it or its request is null, the click
                            // does nothing and shows no toast.
                            val callback = f.callback
                            val req = callback?.getPreRegistrationRequest()
                            if (req != null && callback != null) {
                                // copy takes its arguments by position, so their order must match
                                // the request's parameters; any id other than the matching button
                                // maps to female, BCERT or Single.
                                callback.onRequestUpdated(
                                    req.copy(
                                        f.fullName.text.toString(),
                                        f.dob.text.toString(),
                                        // 2131363369 is the male radio button
                                        if (f.genderRadioGroup.checkedRadioButtonId == 2131363369) {
                                            "male"
                                        } else {
                                            "female"
                                        },
                                        if (f.rgPersonalIdentity.checkedRadioButtonId == 2131363371) {
                                            "NID"
                                        } else {
                                            "BCERT"
                                        },
                                        f.docNumber,
                                        if (f.rgPersonalIdentity.checkedRadioButtonId == 2131363371) {
                                            // The bitmap sent follows the checked identity button,
                                            // not the attachment field that was validated above.
                                            f.nidBitmap
                                        } else {
                                            f.bcBitmap
                                        },
                                        if (f.rgMaritalStatus.checkedRadioButtonId == 2131363370) {
                                            "Married"
                                        } else {
                                            "Single"
                                        },
                                        f.etMaritalStatusName.text.toString(),
                                        f.etOccupation.text.toString()
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // Disabling the view before showing the picker means later taps fail this check until
            // something enables it again, so one tap opens only one picker.
            if (v.isEnabled) {
                v.isEnabled = false
                f.datePicker.show(f.requireActivity().supportFragmentManager, f.datePicker.toString())
                // A ViewActionRunnable for this view with action 4 is posted to run 1000 ms later.
                v.postDelayed(ViewActionRunnable(v, 4), 1000L)
            }
        }
    }
}
