/*
 * Runs the same sequence for a Nagad subscription: it loads the profile, then a payment reference,
 * and launches processNagadSub with the passed mobile and the profile's number. An API failure, an
 * empty reference or an empty number posts API_CALL_FAILED, while success false returns with
 * nothing posted.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.profile.ProfileResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

private suspend fun PaymentViewModel.nagadPaymentFlow(scope: CoroutineScope, mobile: String) {
    val profileAsync = scope.async { moreRepository.getProfile() }
    val profile = profileAsync.await()
    val resource = paymentRepository.getPaymentReference()

    if (resource is ApiResource.Failure) {
        commonResult.postValue(CommonResource.API_CALL_FAILED)
        return
    } else if (resource is ApiResource.Success) {
        val response = resource.data
        if (!response.success){
            return
        }

        // The emptiness test runs on the string form of data, so any value whose toString is
        // non-empty passes.
        if (response.data.toString().isNotEmpty()) {
            // A missing profile or number reads as empty and is rejected.
            if ((profile as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty().isEmpty()) {
                commonResult.postValue(CommonResource.API_CALL_FAILED)
            } else {
                // This launches in viewModelScope rather than the passed scope.
                viewModelScope.launch {
                    processNagadSub(mobile, (profile as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty())
                }
            }
        } else {
            commonResult.postValue(CommonResource.API_CALL_FAILED)
        }
    }
}
