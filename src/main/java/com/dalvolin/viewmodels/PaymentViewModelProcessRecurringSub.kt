/*
 * Checks the name and then launches a coroutine that requests a recurring subscription, posting
 * either a PaymentUrl built from the returned data or API_CALL_FAILED. The function is marked
 * suspend, but it returns as soon as the coroutine is launched, without waiting for the request.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import kotlinx.coroutines.launch

suspend fun PaymentViewModel.processRecurringSub(planId: Int, name: String, token: String) {

    // An empty name posts API_CALL_FAILED at once and skips the repository call; recurringPayment
    // passes an empty string here when no profile number is found.
    if(name.isEmpty()){
        commonResult.postValue(CommonResource.API_CALL_FAILED)
        return
    }

    viewModelScope.launch {
        when(val res= paymentRepository.recurringSubscription(name, token, planId)){
            is ApiResource.Failure -> {
                commonResult.postValue(CommonResource.API_CALL_FAILED)
            }

            is ApiResource.Success -> {
                // Success also requires a non-empty message, even though the posted URL comes from
                // data.
                if(res.data.success && res.data.message.length > 0){
                    commonResult.postValue(
                        PaymentResource.PaymentUrl(
                            res.data.data
                        )
                    )
                }
                else{
                    commonResult.postValue(CommonResource.API_CALL_FAILED)
                }
            }

        }
    }
}
