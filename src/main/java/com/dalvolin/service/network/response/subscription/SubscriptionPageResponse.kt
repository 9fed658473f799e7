/*
 * Gson model of the subscription page reply. It holds a success flag, an optional message and a
 * Data block listing payment types, premium features and scholars, plus a payment method.
 */
package com.dalvolin.service.network.response.subscription

import androidx.annotation.Keep
import com.dalvolin.service.network.response.payment.recurring.CheckRecurringResponse
import com.google.gson.annotations.SerializedName

/**
 * Content of the subscription page; recurringCheckResponse is filled in by the app from a separate
 * call.
 */
@Keep
data class SubscriptionPageResponse(
    @SerializedName("Data")
    val data: Data = Data(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * All parameters have defaults, so Kotlin emits a no-argument constructor, and any list absent
     * from the JSON stays empty rather than null.
     */
    @Keep
    data class Data(
        @SerializedName("PaymentTypes")
        val paymentTypes: List<PaymentType> = emptyList(),
        @SerializedName("PremiumFeatures")
        val premiumFeatures: List<PremiumFeature> = emptyList(),
        @SerializedName("Scholars")
        val scholars: List<Scholar> = emptyList(),
        @SerializedName("PaymentMethod")
        val paymentMethod: paymentMethod? = null,
        val recurringCheckResponse: CheckRecurringResponse? = null
    )
}
