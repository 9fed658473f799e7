package com.dalvolin.service.network.response.payment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply of a carrier-billing charge request: paymentUrl is the operator's consent page.
 */
@Keep
data class DcbChargeResponse(
    @SerializedName("Data")
    val data: Data? = null,
    @SerializedName("Message")
    val message: String = "",
    @SerializedName("Success")
    val success: Boolean = false
) {
    @Keep
    data class Data(
        @SerializedName("paymentUrl")
        val paymentUrl: String? = null,
        @SerializedName("referenceId")
        val referenceId: String? = null
    )
}
