/*
 * Runs the Google payment step. It loads the profile and then the payment reference, and launches
 * processGooglePayment on viewModelScope only when the reference call succeeds with a non-empty
 * body. The profile is awaited before the reference is requested, so the two calls run one after
 * the other.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.viewModelScope
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.profile.ProfileResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

private suspend fun PaymentViewModel.googlePaymentFlow(
    scope: CoroutineScope,
    orderId: String,
    customerId: String,
    token: String
) {
    val profileAsync = scope.async { moreRepository.getProfile() }
    val profile = profileAsync.await()
    val resource = paymentRepository.getPaymentReference()
    // A Failure, any other non-Success state, and success false all return without posting any
    // result.
    if (resource is ApiResource.Failure) {
        return
    }
    if (resource !is ApiResource.Success) {
        return
    }
    val response = resource.data
    if (!response.success){
        return
    }

    if (response.data.isNotEmpty()) {
        viewModelScope.launch {
            // A missing number arrives as an empty string; response.data is passed as the receipt.
            processGooglePayment(orderId, (profile as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty(), customerId, token, response.data)
        }
    }
}
