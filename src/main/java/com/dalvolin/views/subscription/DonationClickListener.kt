/*
 * Click handler for SubscriptionNewFragment's donation screen. Action 0 shows the
 * cancel-subscription confirmation dialog. Any other action checks the custom amount and then
 * starts a donation payment through the gateway named in paymentMethod. showProgress is called
 * just before each payment request.
 */
package com.dalvolin.views.subscription

import android.view.View
import com.dalvolin.R
import com.dalvolin.service.libs.alertdialog.CustomAlertDialog
import com.dalvolin.utils.showToast

class DonationClickListener(val fragment: SubscriptionNewFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {

                // Nothing is shown when cancelDialog is null; otherwise it is shown with no/yes
                // labels and then made non-dismissible.
                fragment.cancelDialog?.run {
                    CustomAlertDialog.show(fragment,fragment.requireContext()
                        ,fragment.localContext.getString(R.string.no)
                        ,fragment.localContext.getString(R.string.yes)
                        ,fragment.localContext.getString(R.string.want_to_cancel)
                        ,fragment.localContext.getString(R.string.do_you_want_to_cancel_the_subscription))
                }
                fragment.cancelDialog?.setDismissible(false)
            }


            else -> {
                // Validate custom amount input
                val customAmountText = fragment.customAmount.text.toString()
                if (customAmountText.isEmpty()) {
                    fragment.context?.showToast("Please enter donation amount")
                    return
                }

                val customAmount = fragment.customAmount.text.toString().toDoubleOrNull()

                // Text that is not a number, such as "abc", parses to null and passes this check,
                // so only numbers below 20 are rejected: "15" stops here, while "20" goes on.
                if (customAmount != null && customAmount < 20) {
                    fragment.context?.showToast("Minimum amount 20")
                    return
                }

                // The raw text, not the parsed number, is sent to the payment call. A method other
                // than ssl, bkash or nagad, such as gpay or robi, starts nothing and shows no
                // progress.
                when (fragment.paymentMethod) {
                            "ssl" -> {
                                fragment.showProgress()
                                fragment.sslDonationPayment(fragment.customAmount.text.toString())
                            }
                            "bkash" -> {
                                fragment.showProgress()
                                fragment.bKashDonationPayment(fragment.customAmount.text.toString())
                            }
                            "nagad"-> {
                                fragment.showProgress()
                                fragment.nagadDonationPayment(fragment.customAmount.text.toString())
                            }
                }
            }
        }
    }
}
