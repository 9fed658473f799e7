package com.dalvolin.service.models

import android.graphics.Bitmap

/**
 * The hajj pre-registration form as it is filled in step by step: personal details first, then
 * the address step.
 */
data class PreRegistrationRequest(
    val name: String = "",
    val dob: String = "",
    val gender: String = "",
    val identityType: String = "",
    val nidBcertNo: String = "",
    val nidBcertImage: Bitmap? = null,
    val maritalStatus: String = "",
    val marriedTo: String = "",
    val occupation: String = "",
    val stateDistrict: String = "",
    val permanentAddress: String = "",
    val presentAddress: String = "",
    val callingNo: String = "",
    val email: String = ""
)
