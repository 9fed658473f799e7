package com.dalvolin.viewmodels

import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun PaymentViewModel.recurringPayment(planId: Int) = viewModelScope.launch {

        // The profile is awaited before the payment call starts, so the two requests run in
        // sequence, not in parallel.
        val getProfile = async { moreRepository.getProfile() }
        val profileName = getProfile.await()


    when(val res= paymentRepository.recurringPayment()){
        is ApiResource.Failure -> {
            commonResult.postValue(CommonResource.API_CALL_FAILED)
        }

        is ApiResource.Success -> {

            if(res.data.success){
                if(res.data.data.length > 0){

                    // toString on a null profile or name gives the text "null", not an empty
                    // string.
                    val profileNameStr = profileName?.payload?.name.toString()

                    // The token passed on is the non-empty data string from the payment response.
                    processRecurringSub(planId, profileNameStr, res.data.data)

                }
                else{
                    commonResult.postValue(CommonResource.API_CALL_FAILED)
                }
            }
        }

    }
}
