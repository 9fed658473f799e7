/*
 * Starts a coroutine in the view model's scope that asks the payment repository for a Nagad
 * donation and reports the outcome through commonResult. A failed call posts API_CALL_FAILED. A
 * successful call posts a PaymentUrlNagad that holds either the returned data with a true flag or
 * the server's message.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import kotlinx.coroutines.launch

fun PaymentViewModel.processNagadDonation(mobile: String, donationAmount: String) = viewModelScope.launch {

    when(val res= paymentRepository.nagadDonation(mobile, donationAmount)){
        is ApiResource.Failure -> {
            commonResult.postValue(CommonResource.API_CALL_FAILED)
        }

        is ApiResource.Success -> {

            val successRes = res.data
            if(successRes.success){
               // This branch is reached only when the response reports success and its data is not
               // empty; for example, data of length 0 falls through to the message result below.
               if(successRes.data.length > 0){
                    commonResult.postValue(
                        PaymentResource.PaymentUrlNagad(
                            successRes.success,
                            successRes.data,
                            true
                        )
                    )
                   return@launch
               }
            }
            // This is reached when success is false or the data is empty, and it carries the
            // message in place of the data.
            commonResult.postValue(
                PaymentResource.PaymentUrlNagad(
                    successRes.success,
                    successRes.message
                )
            )
        }

    }
}
