/*
 * Handles clicks on the pre-registration details screen: the action code copies one of two number
 * texts with a toast, or navigates to a web view.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.view.View
import com.dalvolin.R
import com.dalvolin.utils.copyToClipboard
import com.dalvolin.utils.toast

class PreRegistrationClickListener (val fragment: PreRegistrationDetailsFragment, val action:Int): View.OnClickListener {
    override fun onClick(view: View?) {
        // Codes 0 and 1 copy, 2 opens okWebView, and any other value opens stepWebView.
        when(action){
            0->{
                fragment.requireContext().copyToClipboard(fragment.preRegNoText.text.toString())
                fragment.requireContext().toast("Copied to clipboard!")
            }
            1->{
                fragment.requireContext().copyToClipboard(fragment.trackingNoText.text.toString())
                fragment.requireContext().toast("Copied to clipboard!")
            }
            2->fragment.navigateTo(R.id.okWebView)

            else -> {
                fragment.navigateTo(R.id.stepWebView)
            }
        }
    }
}
