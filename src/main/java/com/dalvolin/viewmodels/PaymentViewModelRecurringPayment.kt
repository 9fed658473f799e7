/*
 * Loads the user profile, then requests a recurring-payment value and, if a non-empty one comes
 * back, passes the profile's MSISDN and that value to processRecurringSub for the plan. Each
 * failure posts API_CALL_FAILED, while a failed profile load yields an empty name that
 * processRecurringSub rejects.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.profile.ProfileResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun PaymentViewModel.recurringPayment(planId: Int) = viewModelScope.launch {

        // Calling await right after async runs the profile fetch before the payment request, not
        // alongside it.
        val getProfile = async { moreRepository.getProfile() }
        val profileName = getProfile.await()


    when(val res= paymentRepository.recurringPayment()){
        is ApiResource.Failure -> {
            commonResult.postValue(CommonResource.API_CALL_FAILED)
        }

        is ApiResource.Success -> {

            if(res.data.success){
                if(res.data.data.length > 0){

                    // A missing profile or number gives an empty string.
                    val profileNameStr = (profileName as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty()

                    processRecurringSub(planId, profileNameStr, res.data.data)

                }
                else{
                    commonResult.postValue(CommonResource.API_CALL_FAILED)
                }
            }
            else{
                commonResult.postValue(CommonResource.API_CALL_FAILED)
            }
        }

    }
}
