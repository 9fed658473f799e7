/*
 * Prepares a Nagad donation by loading the profile and then a payment reference. It launches
 * processNagadDonation with the passed mobile and the profile's number only when the reference
 * succeeded with data and the number is non-empty. An API failure, empty data or a missing number
 * posts API_CALL_FAILED to commonResult.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.profile.ProfileResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

private suspend fun PaymentViewModel.nagadDonationFlow(scope: CoroutineScope, mobile: String) {
    val profileAsync = scope.async { moreRepository.getProfile() }
    val profile = profileAsync.await()
    val resource = paymentRepository.getPaymentReference()

    // A resource that is neither Failure nor Success falls through with nothing posted.
    if (resource is ApiResource.Failure) {
        commonResult.postValue(CommonResource.API_CALL_FAILED)
        return
    } else if (resource is ApiResource.Success) {
        val response = resource.data
        // A response with success false ends silently, unlike an API failure.
        if (!response.success){
            return
        }

        if (response.data.isNotEmpty()) {
            // A missing profile or number reads as empty and is rejected.
            if ((profile as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty().isEmpty()) {
                commonResult.postValue(CommonResource.API_CALL_FAILED)
            } else {
                viewModelScope.launch {
                    processNagadDonation(
                        mobile,
                        (profile as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty()
                    )
                }
            }
        } else {
            commonResult.postValue(CommonResource.API_CALL_FAILED)
        }
    }
}
