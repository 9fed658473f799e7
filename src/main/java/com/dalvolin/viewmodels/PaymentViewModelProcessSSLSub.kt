/*
 * Launches a coroutine that requests an SSL subscription for a plan using the buyer's mobile, name
 * and address. It then posts to commonResult either a PaymentUrl with the gateway page URL or
 * API_CALL_FAILED.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import kotlinx.coroutines.launch

fun PaymentViewModel.processSSLSub(planId:Int,mobile: String, name: String, address:String) = viewModelScope.launch {

    when(val res=paymentRepository.sslSubscription(planId,mobile, name, address)){
        is ApiResource.Failure -> {
            commonResult.postValue(CommonResource.API_CALL_FAILED)
        }
        is ApiResource.Success -> {
            // Any errorCode other than exactly "200" is treated as a failure, the same as a failed
            // call.
            if(res.data.errorCode == "200"){
                commonResult.postValue(
                    PaymentResource.PaymentUrl(
                        res.data.gatewayPageURL
                    )
                )
            }
            else{
                commonResult.postValue(CommonResource.API_CALL_FAILED)
            }
        }

    }
}
