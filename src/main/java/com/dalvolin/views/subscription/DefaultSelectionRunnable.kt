/*
 * Runnable that applies a default selection on SubscriptionNewFragment. Action 0 re-selects the
 * button that matches the fragment's current paymentMethod. Any other action marks the first
 * donation amount as selected. Each branch skips its work when the button or adapter it needs is
 * null.
 */
package com.dalvolin.views.subscription

class DefaultSelectionRunnable(val fragment: SubscriptionNewFragment, val action: Int) :Runnable{
    override fun run() {
        when(action){
           0->{
               when (fragment.paymentMethod) {
                   "ssl" -> {
                       fragment.methodSsl?.run {
                           // Inside run, this is the matching button, so the current method is
                           // applied again together with its own button.
                           fragment.selectPaymentMethod(fragment.paymentMethod, this)
                       }
                   }

                   "gpay" -> {
                       fragment.methodGpay?.run {
                           fragment.selectPaymentMethod(fragment.paymentMethod, this)
                       }
                   }

                   "robi" -> {
                       fragment.methodRobi?.run {
                           fragment.selectPaymentMethod(fragment.paymentMethod, this)
                       }
                   }

                   "bkash" -> {
                       fragment.methodBkash?.run {
                           fragment.selectPaymentMethod(fragment.paymentMethod, this)
                       }
                   }
                   "nagad" -> {
                       fragment.methodNagad?.run {
                           fragment.selectPaymentMethod(fragment.paymentMethod, this)
                       }
                   }
                   else -> {
                       // An unrecognised or unset method falls back to bkash: the pack adapter is
                       // updated first, then the bkash button is selected. Both steps are skipped
                       // when packListAdapter is null.
                       fragment.packListAdapter?.run {
                           updatePaymentSelection("bkash",fragment.selectedPackage)
                           fragment.methodBkash?.run {
                               fragment.selectPaymentMethod("bkash", this)
                           }
                       }
                   }
               }
           }
            else->{
                fragment.donationAmountAdapter?.run {
                    // donateAmountList must not be empty here, since index 0 is read directly; a
                    // copy of that item with isSelected = true is handed to the adapter.
                    fragment.donateAmountList[0].run {
                        updateAmount(copy(isSelected = true))
                    }
                }
            }
        }
    }
}
