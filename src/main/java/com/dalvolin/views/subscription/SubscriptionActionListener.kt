/*
 * Click handler for SubscriptionFragment. Action 0 asks the user, through alertDialog, to confirm
 * cancelling the subscription. Any other action either resumes a pending payment, or packs the
 * selected package into a PaymentModel and navigates to the payment screen with it.
 */
package com.dalvolin.views.subscription

import android.os.Bundle
import android.util.Log
import android.view.View
import com.dalvolin.R
import com.dalvolin.service.libs.alertdialog.CustomAlertDialog
import com.dalvolin.service.models.payment.PaymentModel

class SubscriptionActionListener(
    val fragment: SubscriptionFragment,
    val action: Int
): View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 ->{ // confirm subscription cancellation

                Log.e("cacelGpaySub", "OK")
                // The log line runs on every tap. The confirmation is shown only when alertDialog
                // is set, and is then made non-dismissible.
                fragment.alertDialog?.run {
                    CustomAlertDialog.show(fragment,fragment.requireContext()
                        ,fragment.localContext.getString(R.string.no)
                        ,fragment.localContext.getString(R.string.yes)
                        ,fragment.localContext.getString(R.string.want_to_cancel)
                        ,fragment.localContext.getString(R.string.do_you_want_to_cancel_the_subscription))
                }
                fragment.alertDialog?.setDismissible(false)

            }


            else -> { // open payment for the selected package
                // A pending payment takes priority and goes straight to proceedToPayment, whatever
                // selectedPaymentType holds.
                if (fragment.isPendingPayment) {
                    fragment.proceedToPayment()
                } else {
                    // With no pending payment and no selected package, the tap does nothing.
                    fragment.selectedPaymentType?.let { pt ->
                        val bundle = Bundle()
                        // This screen's destination id (premiumFragment) is passed, together
                        // with the package's enabled gateways and their service IDs.
                        bundle.putParcelable(
                            "payment",
                            PaymentModel(
                                pt.packageHeader,
                                pt.packageAmount,
                                R.id.premiumFragment,
                                false,
                                pt.isBkashEnable,
                                pt.isNagadEnable,
                                pt.isSSLEnable,
                                pt.isGpayEnable,
                                pt.serviceIDBkash,
                                pt.serviceIDSSL,
                                pt.serviceIDNagad,
                                pt.serviceIDGpay,
                                fragment.localContext.getString(R.string.your_payment_has_been_successful),
                                termsUrl = "https://terms.example/terms_condition.html",
                                ePayment = true
                            )
                        )

                        // Navigation uses the global action to the payment fragment and carries
                        // the model in the bundle under the key "payment".
                        fragment.openPaymentFragment(R.id.action_global_paymentFragment,bundle)
                    }
                }
            }
        }
    }
}
