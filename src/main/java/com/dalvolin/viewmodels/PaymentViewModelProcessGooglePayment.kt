/*
 * Forwards the Google payment details to the repository and posts no result.
 */
package com.dalvolin.viewmodels

suspend fun PaymentViewModel.processGooglePayment(
    orderId: String,
    mobile: String,
    customerId: String,
    token: String,
    receipt: String
) {
    paymentRepository.googlePayment(orderId,mobile,customerId,token,receipt)

}
