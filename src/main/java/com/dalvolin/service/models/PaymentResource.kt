/*
 * Closed set of payment results that callers match exhaustively. The URL variants carry a message
 * and a donation flag that defaults to false.
 */
package com.dalvolin.service.models

sealed interface PaymentResource {
    data class PaymentUrl(
        val message: String,
        val isDonation: Boolean = false
    ) : PaymentResource

    object PaymentIPNSuccess : PaymentResource

    object PaymentIPNFailed : PaymentResource

    object PaymentIPNCancle : PaymentResource

    /**
     * Unlike PaymentUrl, message is nullable here, so readers must handle its absence.
     */
    data class PaymentUrlNagad(
        val status: Boolean,
        val message: String?,
        val isDonation: Boolean = false
    ) : PaymentResource
}
