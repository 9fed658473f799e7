/*
 * Carries an optional pre-registration between destinations as a parcelable under one bundle key.
 * toBundle writes the same key that fromBundle reads, so a round trip gives an equal value.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dalvolin.service.network.response.hajjandumrah.preregistration.reg.PreRegistrationListResponse

/** The pre-registration to show, under "detailsPreReg" as the list and MultiActionClickListener put it. */
data class PreRegistrationDetailsFragmentArgs(val data: PreRegistrationListResponse.Data? = null) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("detailsPreReg", data) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreRegistrationDetailsFragmentArgs {
            // Set before reading so the parcelable's class can be found; a missing key gives null
            // data, the same as the default.
            bundle.setClassLoader(PreRegistrationDetailsFragmentArgs::class.java.classLoader)
            @Suppress("DEPRECATION")
            return PreRegistrationDetailsFragmentArgs(bundle.getParcelable("detailsPreReg"))
        }
    }
}
