/*
 * Closes the payment web-view screen on a click. It reports the ended payment to the parent
 * fragment manager before either branch runs, then dismisses and clears the fragment's dialog and
 * pops back to the id taken from its navigation arguments.
 */
package com.dalvolin.views.payment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.dalvolin.views.subscription.SubscriptionFragment

class PaymentWebViewClickListener(
    val fragment: PaymentWebViewFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The payment has ended; the screen it started from drops its pending payment.
        if (fragment.isAdded) fragment.parentFragmentManager.setFragmentResult(SubscriptionFragment.PAYMENT_ENDED, Bundle())
        // Both branches clear fragment.dialog after dismissing it; they differ only in whether
        // navigation is guarded by isAdded.
        when (action) {
            0 -> {
                fragment.dialog?.dismiss()
                fragment.dialog = null
                val direction = fragment.navArgs().toNavDirections()
                fragment.findNavController().popBackStack(direction.actionId,false)
            }
            else -> {
                fragment.dialog?.dismiss()
                fragment.dialog = null

                // This branch skips navArgs and findNavController when the fragment is no longer
                // attached, so a late click only closes the dialog.
                if(fragment.isAdded){
                    val direction = fragment.navArgs().toNavDirections()
                    fragment.findNavController().popBackStack(direction.actionId,false)
                }
            }
        }
    }
}
