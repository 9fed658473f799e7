/*
 * Builds the two navigation actions that leave the pre-registration details screen. One goes to a
 * web view with a URL and title, and the other goes to the edit screen with the pre-registration
 * as a parcelable. Each action pairs a fixed action id with an argument bundle that is built fresh
 * on every read.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalvolin.R
import com.dalvolin.service.network.response.hajjandumrah.preregistration.reg.PreRegistrationListResponse

/** The actions leaving the pre-registration details: a web page, or the edit wizard. */
class PreRegistrationDetailsFragmentDirections private constructor() {

    /**
     * As a data class, two instances with the same URL and title compare equal.
     */
    private data class ToOnlineWebView(val screenUrl: String, val title: String) : NavDirections {
        override val actionId: Int get() = R.id.action_preRegistrationDetailsFragment_to_onlineWebViewFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("screenUrl", screenUrl)
                putString("title", title)
            }
    }

    private data class ToEditPreRegistration(val data: PreRegistrationListResponse.Data) : NavDirections {
        override val actionId: Int get() = R.id.action_preRegistrationDetailsFragment_to_editPreRegistrationFragment
        override val arguments: Bundle get() = Bundle().apply { putParcelable("data", data) }
    }

    /**
     * Callers get only the NavDirections interface; the private action classes stay hidden.
     */
    companion object {
        fun actionPreRegistrationDetailsFragmentToOnlineWebViewFragment(screenUrl: String, title: String): NavDirections =
            ToOnlineWebView(screenUrl, title)

        fun actionPreRegistrationDetailsFragmentToEditPreRegistrationFragment(data: PreRegistrationListResponse.Data): NavDirections =
            ToEditPreRegistration(data)
    }
}
