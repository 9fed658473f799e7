/*
 * Requests a bKash subscription and posts its message as a non-donation PaymentUrl. It posts
 * API_CALL_FAILED when the call fails or returns no usable message.
 */
package com.dalvolin.viewmodels

import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource

private suspend fun PaymentViewModel.processBkashSub(
    duration: Int,
    mobile: String,
    packageId: String
) {
    // The repository takes mobile, packageId and duration in that order, which differs from this
    // function's parameter order.
    val resource = paymentRepository.bKashSubscription(mobile, packageId, duration)

    if (resource is ApiResource.Failure)
        commonResult.postValue(CommonResource.API_CALL_FAILED)
    else if (resource is ApiResource.Success) {
        val paymentResponse = resource.data
        if (paymentResponse.success && paymentResponse.message.isNotEmpty())
            commonResult.postValue(
                PaymentResource.PaymentUrl(paymentResponse.message)
            )
        else
            commonResult.postValue(CommonResource.API_CALL_FAILED)
    }
}
