package com.dalvolin.service.network.response.payment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply of a card-gateway session request: errorCode "200" means gatewayPageURL can be opened.
 */
@Keep
data class SslPaymentResponse(
    @SerializedName("errorCode")
    val errorCode: String = "",
    @SerializedName("message")
    val message: String = "",
    @SerializedName("gatewayPageURL")
    val gatewayPageURL: String = ""
)
