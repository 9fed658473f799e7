/*
 * Click handler bound to one payment-method button. The action code picks the method (0 bkash, 1
 * nagad, 2 gpay, 3 ssl, anything else robi) and passes it, with the stored button, to
 * selectPaymentMethod. A tap on the method already held in paymentMethod is ignored, so selection
 * runs only when the method changes.
 */
package com.dalvolin.views.subscription

import android.view.View
import com.google.android.material.button.MaterialButton

class PaymentMethodClickListener (val fragment: SubscriptionNewFragment, val button: MaterialButton, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> { //bkash
                if (fragment.paymentMethod!="bkash"){
                    fragment.selectPaymentMethod("bkash", button)
                }
            }
            1 -> { //nagad
                if (fragment.paymentMethod!="nagad"){
                    fragment.selectPaymentMethod("nagad", button)
                }
            }
            2 -> { //gpay
                if (fragment.paymentMethod!="gpay"){
                    fragment.selectPaymentMethod("gpay", button)
                }
            }
            3 -> { //ssl
                if (fragment.paymentMethod!="ssl"){
                    fragment.selectPaymentMethod("ssl", button)
                }
            }
            else -> { // robi
                if (fragment.paymentMethod!="robi"){
                    fragment.selectPaymentMethod("robi", button)
                }
            }
        }
    }
}
