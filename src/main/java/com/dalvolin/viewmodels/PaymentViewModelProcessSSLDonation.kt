/*
 * Launches a coroutine that requests an SSL donation from the repository and reports the result
 * through commonResult. A failed call, or a response whose errorCode is not the string "200",
 * posts API_CALL_FAILED.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import kotlinx.coroutines.launch

fun PaymentViewModel.processSSLDonation(mobile: String, name: String, donationAmount:String) = viewModelScope.launch {

    when(val res=paymentRepository.sslDonation(mobile, name, donationAmount)){
        is ApiResource.Failure -> {
            commonResult.postValue(CommonResource.API_CALL_FAILED)
        }
        is ApiResource.Success -> {
            // Only the exact string "200" counts as success, and the gateway page URL is then
            // posted with a true flag that the SSL subscription path does not pass.
            if(res.data.errorCode == "200"){
                commonResult.postValue(
                    PaymentResource.PaymentUrl(
                        res.data.gatewayPageURL,true
                    )
                )
            }
            else{
                commonResult.postValue(CommonResource.API_CALL_FAILED)
            }
        }

    }
}
