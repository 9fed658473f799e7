package com.dalvolin.service.network.api

import com.dalvolin.service.network.AuthCheckAnnot
import com.dalvolin.service.network.response.common.BasicResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The Nagad gateway API. A reply's data is the gateway page URL to open.
 */
interface NagadPaymentService {

    @AuthCheckAnnot
    @POST("Nagad/Subscription")
    suspend fun nagadSubscription(@Body jsonString: RequestBody): BasicResponse

    @AuthCheckAnnot
    @POST("Nagad/Donation")
    suspend fun nagadDonation(@Body jsonString: RequestBody): BasicResponse
}
