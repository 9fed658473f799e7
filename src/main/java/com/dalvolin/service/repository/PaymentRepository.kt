package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.NagadPaymentService
import com.dalvolin.service.network.api.PaymentService
import com.dalvolin.service.network.response.common.BasicResponse
import com.dalvolin.service.network.response.payment.SslPaymentResponse
import com.dalvolin.utils.jsonMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Payment and donation calls of every gateway. paymentService is bound to the payment host,
 * dcbPaymentService to the carrier-billing host.
 */
class PaymentRepository @Inject constructor(
    private val paymentService: PaymentService,
    private val dcbPaymentService: PaymentService,
    private val nagadPaymentService: NagadPaymentService
) : ApiCall {

    private fun body(vararg pairs: Pair<String, Any?>) =
        JSONObject().apply { pairs.forEach { put(it.first, it.second) } }.toString().toRequestBody(jsonMediaType)

    /** A card-gateway session read as a BasicResponse: data is the page URL, success errorCode "200". */
    private fun SslPaymentResponse.toBasicResponse() =
        BasicResponse(data = gatewayPageURL, message = errorCode, success = errorCode == "200")

    /** Starts a bKash payment; data is the request token the process calls need. */
    suspend fun bKashPaymentRequest() = apiCall {
        paymentService.bKashPaymentRequest(body())
    }

    suspend fun processBkashDonation(donationAmount: String, msisdn: String, requestData: String) = apiCall {
        paymentService.bKashDonation(body("amount" to donationAmount, "msisdn" to msisdn, "requestData" to requestData))
    }

    suspend fun processBkashSub(subscriptionId: Int, msisdn: String, requestData: String) = apiCall {
        paymentService.bKashSubscription(body("subscriptionId" to subscriptionId, "msisdn" to msisdn, "requestData" to requestData))
    }

    suspend fun bKashDonation(invoiceId: String, mobile: String, amount: String) = apiCall {
        paymentService.bKashDonation(body("invoiceId" to invoiceId, "msisdn" to mobile, "amount" to amount))
    }

    suspend fun bKashSubscription(mobile: String, packageId: String, duration: Int) = apiCall {
        paymentService.bKashSubscription(body("msisdn" to mobile, "packageId" to packageId, "duration" to duration))
    }

    /** Carrier billing (Robi): data.paymentUrl is the operator's consent page. */
    suspend fun dcbRobiCharge(msisdn: String, serviceId: String) = apiCall {
        dcbPaymentService.dcbRobiCharge(body("msisdn" to msisdn, "serviceId" to serviceId))
    }

    /** Reports a Google Play purchase. */
    suspend fun googlePayment(msisdn: String, orderId: String, customerId: String, token: String) = apiCall {
        paymentService.googlePayment(body("msisdn" to msisdn, "orderId" to orderId, "customerId" to customerId, "token" to token))
    }

    suspend fun googlePayment(orderId: String, mobile: String, customerId: String, token: String, receipt: String) = apiCall {
        paymentService.googlePayment(
            body("msisdn" to mobile, "orderId" to orderId, "customerId" to customerId, "token" to token, "receipt" to receipt)
        )
    }

    suspend fun nagadDonation(mobile: String, donationAmount: String) = apiCall {
        nagadPaymentService.nagadDonation(body("msisdn" to mobile, "amount" to donationAmount))
    }

    suspend fun nagadSubscription(mobile: String, planId: String) = apiCall {
        nagadPaymentService.nagadSubscription(body("msisdn" to mobile, "planId" to planId))
    }

    /** Recurring payment of plan planId; data is the gateway URL. */
    suspend fun recurringPayment(planId: Int) = apiCall {
        paymentService.recurringPayment(body("planId" to planId))
    }

    /** Starts a recurring payment without a plan; data is the token recurringSubscription needs. */
    suspend fun recurringPayment() = apiCall {
        paymentService.recurringPayment(body())
    }

    suspend fun recurringSubscription(name: String, token: String, planId: Int) = apiCall {
        paymentService.recurringPayment(body("name" to name, "token" to token, "planId" to planId))
    }

    suspend fun sslPayment(packageId: Int, mobile: String) = apiCall {
        paymentService.sslPayment(body("packageId" to packageId, "msisdn" to mobile)).toBasicResponse()
    }

    suspend fun sslDonationPayment(donationAmount: String) = apiCall {
        paymentService.sslDonation(body("amount" to donationAmount)).toBasicResponse()
    }

    suspend fun sslDonation(mobile: String, name: String, donationAmount: String) = apiCall {
        paymentService.sslDonation(body("msisdn" to mobile, "name" to name, "amount" to donationAmount))
    }

    suspend fun sslSubscription(planId: Int, mobile: String, name: String, address: String) = apiCall {
        paymentService.sslPayment(body("planId" to planId, "msisdn" to mobile, "name" to name, "address" to address))
    }

    /** data is the payment reference the next gateway call needs. */
    suspend fun getPaymentReference() = apiCall {
        paymentService.getPaymentReference(body())
    }

    /** data is the reference the recurring check and cancel calls need. */
    suspend fun getRecurringStatus() = apiCall {
        paymentService.getPaymentReference(body("type" to "recurring"))
    }
}
