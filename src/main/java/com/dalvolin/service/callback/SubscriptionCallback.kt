/*
 * Two optional hooks pass a selected donation amount or payment type, either of which may be null.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.models.subscription.DonateAmount
import com.dalvolin.service.network.response.subscription.PaymentType

interface SubscriptionCallback {
    fun onAmountSelected(amount: DonateAmount?) {}
    fun onPaymentSelected(paymentType: PaymentType?) {}
}
