/*
 * Ends the Google Pay screen when one of its buttons is clicked. It first reports the ended
 * payment to the parent fragment manager, then dismisses the dialog and pops the back stack to the
 * id taken from its navigation arguments.
 */
package com.dalvolin.views.payment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.dalvolin.views.subscription.SubscriptionFragment

class GooglePayClickListener(
    val fragment: GooglePayFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The payment has ended; the screen it started from drops its pending payment.
        if (fragment.isAdded) fragment.parentFragmentManager.setFragmentResult(SubscriptionFragment.PAYMENT_ENDED, Bundle())
        // Only the fallback branch also clears fragment.dialog; code 0 dismisses it but keeps the
        // reference.
        when (action) {
            0 -> {
                fragment.dialog?.dismiss()
                val direction = fragment.navArgs().toNavDirections()
                // With inclusive set to false, the entries above that id are popped and the entry
                // itself stays.
                fragment.findNavController().popBackStack(direction.actionId,false)
            }
            else -> {
                fragment.dialog?.dismiss()
                fragment.dialog = null
                val direction = fragment.navArgs().toNavDirections()
                fragment.findNavController().popBackStack(direction.actionId,false)
            }
        }
    }
}
