/*
 * Requests a bKash donation for an invoice. On success, the response message is posted as a
 * payment URL flagged as a donation.
 */
package com.dalvolin.viewmodels

import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource

private suspend fun PaymentViewModel.processBkashDonation(
    invoiceId: String,
    mobile: String,
    amount: String
) {
    val resource = paymentRepository.bKashDonation(invoiceId, mobile, amount)

    if (resource is ApiResource.Failure)
        commonResult.postValue(CommonResource.API_CALL_FAILED)
    else if (resource is ApiResource.Success) {
        val paymentResponse = resource.data
        // A success with an empty message counts as a failure, so no blank URL is ever posted. A
        // state other than Failure or Success posts nothing.
        if (paymentResponse.success && paymentResponse.message.isNotEmpty())
            commonResult.postValue(
                PaymentResource.PaymentUrl(
                    paymentResponse.message,
                    isDonation = true
                )
            )
        else
            commonResult.postValue(CommonResource.API_CALL_FAILED)
    }
}
