/*
 * Sends subscription requests to paymentService through apiCall, with JSON bodies from the private
 * body helper. The check and cancel calls both take a reference and the subscriber's number, which
 * is sent as msisdn. The page and check calls take the language from BaseApplication instead of
 * from an argument.
 */
package com.dalvolin.service.repository

import com.dalvolin.BaseApplication
import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.PaymentService
import com.dalvolin.service.network.response.subscription.PaymentType
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Subscription page and the recurring (auto-renew) subscription state.
 */
class SubscriptionRepository @Inject constructor(private val paymentService: PaymentService) : ApiCall {

    private fun body(vararg pairs: Pair<String, Any?>) =
        JSONObject().apply { pairs.forEach { put(it.first, it.second) } }.toString().toRequestBody(jsonMediaType)

    /** Stops auto-renewal of subscription id paid through paymentType. */
    suspend fun cancelAutoRenew(reference: String, subscriberId: String, id: Int, paymentType: PaymentType) = apiCall {
        // paymentType.id is sent as "packageId", and the subscription id is sent separately as
        // "id".
        paymentService.cancelAutoRenew(
            body("reference" to reference, "msisdn" to subscriberId, "id" to id, "packageId" to paymentType.id)
        )
    }

    suspend fun checkRecurring(reference: String, subscriberId: String) = apiCall {
        // BaseApplication.language is read on each call, so a language change applies from the
        // next request.
        paymentService.checkRecurring(body("reference" to reference, "msisdn" to subscriberId, "language" to BaseApplication.language))
    }

    suspend fun getSubscriptionPage(key: String) = apiCall {
        paymentService.getSubscriptionPage(body("key" to key, "language" to BaseApplication.language))
    }
}
