/*
 * Calls fall into gateway starts (bKash, carrier billing, Google, SSL), recurring-payment payment,
 * status and cancel, a payment reference and the subscription page. Every call except the
 * subscription page is flagged as needing the user's token.
 */
package com.dalvolin.service.network.api

import com.dalvolin.service.network.AuthCheckAnnot
import com.dalvolin.service.network.response.common.BasicResponse
import com.dalvolin.service.network.response.payment.DcbChargeResponse
import com.dalvolin.service.network.response.payment.SslPaymentResponse
import com.dalvolin.service.network.response.payment.recurring.CheckRecurringResponse
import com.dalvolin.service.network.response.subscription.SubscriptionPageResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The payment API (also used with the carrier-billing base URL). Paths are relative; bodies are
 * JSON text. A BasicResponse's data carries the gateway URL or reference the call returns.
 */
interface PaymentService {

    /**
     * The three bKash calls differ only by path, and each returns a BasicResponse whose data holds
     * the gateway result.
     */
    @AuthCheckAnnot
    @POST("bkash/PaymentRequest")
    suspend fun bKashPaymentRequest(@Body jsonString: RequestBody): BasicResponse

    @AuthCheckAnnot
    @POST("bkash/Donation")
    suspend fun bKashDonation(@Body jsonString: RequestBody): BasicResponse

    @AuthCheckAnnot
    @POST("bkash/Subscription")
    suspend fun bKashSubscription(@Body jsonString: RequestBody): BasicResponse

    /**
     * Carrier billing answers with its own DcbChargeResponse rather than a BasicResponse.
     */
    @AuthCheckAnnot
    @POST("dcb/Charge")
    suspend fun dcbRobiCharge(@Body jsonString: RequestBody): DcbChargeResponse

    @AuthCheckAnnot
    @POST("google/Payment")
    suspend fun googlePayment(@Body jsonString: RequestBody): BasicResponse

    /**
     * Both SSL calls return SslPaymentResponse rather than a bare BasicResponse.
     */
    @AuthCheckAnnot
    @POST("ssl/Payment")
    suspend fun sslPayment(@Body jsonString: RequestBody): SslPaymentResponse

    @AuthCheckAnnot
    @POST("ssl/Donation")
    suspend fun sslDonation(@Body jsonString: RequestBody): SslPaymentResponse

    @AuthCheckAnnot
    @POST("recurring/Payment")
    suspend fun recurringPayment(@Body jsonString: RequestBody): BasicResponse

    /**
     * Status is the only recurring call with its own response type; payment and cancel return
     * BasicResponse.
     */
    @AuthCheckAnnot
    @POST("recurring/Status")
    suspend fun checkRecurring(@Body jsonString: RequestBody): CheckRecurringResponse

    @AuthCheckAnnot
    @POST("recurring/Cancel")
    suspend fun cancelAutoRenew(@Body jsonString: RequestBody): BasicResponse

    @AuthCheckAnnot
    @POST("payment/Reference")
    suspend fun getPaymentReference(@Body jsonString: RequestBody): BasicResponse

    /**
     * The only call here that is not flagged as needing the token.
     */
    @POST("subscription/Page")
    suspend fun getSubscriptionPage(@Body jsonString: RequestBody): SubscriptionPageResponse
}
