package com.dalvolin.viewmodels

import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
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
        // An unsuccessful response returns without posting any result.
        if (!response.success){
            return
        }

        // Tests the string form of data, unlike the donation flow, which checks data itself.
        if (response.data.toString().isNotEmpty()) {
            // A null name reads as "null" and passes; only an empty name is rejected.
            if (profile?.payload?.name.toString().isEmpty()) {
                commonResult.postValue(CommonResource.API_CALL_FAILED)
            } else {
                viewModelScope.launch {
                    processNagadSub(mobile, profile?.payload?.name.toString())
                }
            }
        } else {
            commonResult.postValue(CommonResource.API_CALL_FAILED)
        }
    }
}
