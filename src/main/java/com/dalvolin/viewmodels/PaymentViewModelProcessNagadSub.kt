/*
 * Follows the same flow as the Nagad donation handler, but for a subscription plan. A failed
 * repository call posts API_CALL_FAILED. A successful call posts a PaymentUrlNagad with either the
 * non-empty data or the message, and in the data case no third argument is passed.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import kotlinx.coroutines.launch

fun PaymentViewModel.processNagadSub(mobile: String, planId: String) = viewModelScope.launch {

    when(val res= paymentRepository.nagadSubscription(mobile, planId)){
        is ApiResource.Failure -> {
            commonResult.postValue(CommonResource.API_CALL_FAILED)
        }

        is ApiResource.Success -> {

           val successRes = res.data
           if(successRes.success){
               if(successRes.data.length > 0){
                    commonResult.postValue(
                        PaymentResource.PaymentUrlNagad(
                            successRes.success,
                            successRes.data
                        )
                    )
                   // This ends the coroutine so the message-based PaymentUrlNagad below is not
                   // posted as well.
                   return@launch
               }
           }

            commonResult.postValue(
                PaymentResource.PaymentUrlNagad(
                    successRes.success,
                    successRes.message
                )
            )
        }

    }
}
