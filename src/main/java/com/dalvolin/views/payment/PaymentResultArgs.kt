package com.dalvolin.views.payment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections

/**
 * Arguments of the payment pages: the page to open ("url", the gateway page or, for Google Play,
 * the product id) and "destinationId", the screen the payment was started from, which the pages
 * go back to when they close.
 */
data class PaymentWebViewFragmentArgs(val url: String, val destinationId: Int) : NavArgs {

    /** Directions back to the screen that started the payment. */
    fun toNavDirections(): NavDirections = ActionOnlyNavDirections(destinationId)

    companion object {
        @JvmStatic
        // The Hajj payment (PaymentFragment) names them "paymentUrl" and "redirectPage".
        fun fromBundle(bundle: Bundle) = PaymentWebViewFragmentArgs(
            (bundle.getString("url") ?: bundle.getString("paymentUrl")).orEmpty(),
            bundle.getInt("destinationId", bundle.getInt("redirectPage")))
    }
}

data class GooglePayFragmentArgs(val productId: String, val destinationId: Int) : NavArgs {

    fun toNavDirections(): NavDirections = ActionOnlyNavDirections(destinationId)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = GooglePayFragmentArgs(bundle.getString("url").orEmpty(), bundle.getInt("destinationId"))
    }
}
