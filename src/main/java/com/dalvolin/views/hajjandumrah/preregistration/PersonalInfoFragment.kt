/*
 * Exposes inherited upload state (pending upload type, image picker, file URIs, birth certificate
 * bitmap) under shorter names, and hands each click and radio event to a listener built for its
 * kind.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.view.View
import android.widget.RadioGroup
import dagger.hilt.android.AndroidEntryPoint

/** The first step of the new pre-registration (see [PersonalInfoClickListener]). */
@AndroidEntryPoint
class PersonalInfoFragment : Hilt_PersonalInfoFragment() {

    /**
     * Delegates to pendingUploadType, so a write here changes that property too; the two URIs
     * below work the same way.
     */
    var imageSelectionType: Int by this::pendingUploadType
    val imagePickerLauncher get() = imagePicker
    var nidAttachment by this::nidFileUri
    var bcAttachment by this::birthCertFileUri
    val bcBitmap get() = birthCertBitmap

    override fun clickListener(kind: Int): View.OnClickListener = PersonalInfoClickListener(this, kind)

    override fun radioListener(kind: Int): RadioGroup.OnCheckedChangeListener = PersonalInfoRadioListener(this, kind)
}
