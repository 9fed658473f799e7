package com.dalvolin.viewmodels

import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

private suspend fun PaymentViewModel.nagadDonationFlow(scope: CoroutineScope, mobile: String) {
    val profileAsync = scope.async { moreRepository.getProfile() }
    val profile = profileAsync.await()
    val resource = paymentRepository.getPaymentReference()

    // Failure and an empty reference both post API_CALL_FAILED, but an unsuccessful response
    // returns silently.
    if (resource is ApiResource.Failure) {
        commonResult.postValue(CommonResource.API_CALL_FAILED)
        return
    } else if (resource is ApiResource.Success) {
        val response = resource.data
        if (!response.success){
            return
        }

        if (response.data.isNotEmpty()) {
            // A null name becomes the text "null" here, so only an empty name is rejected.
            if (profile?.payload?.name.toString().isEmpty()) {
                commonResult.postValue(CommonResource.API_CALL_FAILED)
            } else {
                // The reference data only gates this call; processNagadDonation receives just
                // mobile and name.
                viewModelScope.launch {
                    processNagadDonation(
                        mobile,
                        profile?.payload?.name.toString()
                    )
                }
            }
        } else {
            commonResult.postValue(CommonResource.API_CALL_FAILED)
        }
    }
}
