/*
 * Runs two subscription flows and reports each result through its own LiveData: cancelling
 * auto-renewal, and checking recurring status together with the subscription page. Both public
 * entry points follow the same path. They fetch the profile, then the recurring status from the
 * payment repository. Only when that call succeeds with non-empty data do they pass the data
 * string and the profile's MSISDN to a private step that calls SubscriptionRepository. All work
 * runs in viewModelScope, so values are set on the main thread, and each checked failure branch
 * sets CommonResource.API_CALL_FAILED.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.SubscriptionResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.profile.ProfileResponse
import com.dalvolin.service.network.response.common.BasicResponse
import com.dalvolin.service.network.response.payment.recurring.CheckRecurringResponse
import com.dalvolin.service.network.response.subscription.PaymentType
import com.dalvolin.service.network.response.subscription.SubscriptionPageResponse
import com.dalvolin.service.repository.MoreRepository
import com.dalvolin.service.repository.PaymentRepository
import com.dalvolin.service.repository.SubscriptionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val repository: SubscriptionRepository,
    private val moreRepository : MoreRepository
):ViewModel() {

    /**
     * Typed Any because it holds either CommonResource.API_CALL_FAILED or a
     * SubscriptionResource.CheckSubs, so observers must check the type before using it.
     */
    val recurringStatus = MutableLiveData<Any>()
    /**
     * Holds either CommonResource.API_CALL_FAILED or SubscriptionResource.AutoRenewCancel carrying
     * the caller's key.
     */
    val cancelStatus = MutableLiveData<Any>()

    /**
     * The key is sent to no repository; it only comes back inside AutoRenewCancel, so the observer
     * can tell which item was cancelled.
     */
    fun cancelAutoRenewal(key : String,id : Int,subCategory: PaymentType){
        viewModelScope.launch {

            // Awaited right away, so the profile request completes before getRecurringStatus
            // starts and the two calls never overlap.
            val deferredProfileResult = async{
                moreRepository.getProfile()
            }

            val profileResponse = deferredProfileResult.await()

            // Its data string becomes the first argument of cancelAutoRenew, and an empty string
            // counts as failure.
            val result = paymentRepository.getRecurringStatus()

            when(result){

                is ApiResource.Failure -> cancelStatus.value = CommonResource.API_CALL_FAILED
                is ApiResource.Success -> {
                    val response = result.data as BasicResponse
                    if(response.success){

                        if(response.data.isNotEmpty()){

                            // The subscriber id is the profile's MSISDN; a missing profile or
                            // number becomes an empty string, which processRenewCancelCheck rejects.
                            val subscriberId = (profileResponse as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty()

                            processRenewCancelCheck(response.data,subscriberId,id,subCategory,key)
                        }
                        else{
                            cancelStatus.value = CommonResource.API_CALL_FAILED
                        }
                    }
                    else{
                        cancelStatus.value = CommonResource.API_CALL_FAILED
                    }
                }
            }
        }
    }

    private fun processRenewCancelCheck(data: String, subscriberId: String, id: Int, subCategory: PaymentType, key: String){
        // Guard for a missing MSISDN: a failed profile call yields an empty id here, and in that
        // case the cancel request is never sent.
        if(subscriberId.isEmpty()){
            cancelStatus.value = CommonResource.API_CALL_FAILED
        }
        else{
            // Starts a new coroutine instead of suspending inside the caller's, so the coroutine
            // in cancelAutoRenewal finishes once this one is launched.
            viewModelScope.launch {
                val autoRenewResult = repository.cancelAutoRenew(data,subscriberId,id,subCategory)

                when(autoRenewResult){

                    is ApiResource.Failure -> {
                        cancelStatus.value = CommonResource.API_CALL_FAILED
                    }
                    is ApiResource.Success -> {
                        val autoRenewResponse = autoRenewResult.data as BasicResponse
                        // The success flag alone is not enough; a response with an empty message
                        // is also treated as a failure.
                        if(autoRenewResponse.success && autoRenewResponse.message.isNotEmpty()){
                            cancelStatus.value = SubscriptionResource.AutoRenewCancel(key)
                        }
                        else{
                            cancelStatus.value = CommonResource.API_CALL_FAILED
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same profile-then-recurring-status sequence as cancelAutoRenewal, but reports to
     * recurringStatus and passes subscriptionKey on for the page load.
     */
    fun checkRecurringStatus(subscriptionKey: String){
        viewModelScope.launch {

            val deferredProfileResult = async{
                moreRepository.getProfile()
            }

            val profileResponse = deferredProfileResult.await()

            val result = paymentRepository.getRecurringStatus()

            when(result){

                is ApiResource.Failure -> {
                    recurringStatus.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    val response = result.data as BasicResponse
                    if(response.success){

                        if(response.data.isNotEmpty()){

                            // The subscriber id is the profile's MSISDN; a missing profile or
                            // number becomes an empty string, which processRecurringCheck rejects.
                            val subscriberId = (profileResponse as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty()

                            processRecurringCheck(subscriptionKey,response.data,subscriberId)
                        }
                        else{
                            recurringStatus.value = CommonResource.API_CALL_FAILED
                        }
                    }
                    else{
                        recurringStatus.value = CommonResource.API_CALL_FAILED
                    }
                }
            }
        }

    }

    /**
     * Runs two requests in order, the recurring check and then the subscription page, and merges
     * their results into one CheckSubs value.
     */
    private fun processRecurringCheck(subscriptionKey: String, data: String, subscriberId: String){
        if(subscriberId.isEmpty()){
            recurringStatus.value = CommonResource.API_CALL_FAILED
        }
        else{
            viewModelScope.launch {

                // Stays null unless the recurring check succeeds with a non-empty message; whether
                // it is null later decides the final result.
                var recurringStatusResponse: CheckRecurringResponse? = null

                //recurring active recurring check
                val deferredCheckRecurringStatusResult = async{
                    repository.checkRecurring(data,subscriberId)
                }

                // Awaited at once, like the profile call, so the subscription page request below
                // only starts after the recurring check finishes.
                val recurringResult = deferredCheckRecurringStatusResult.await()

                when(recurringResult){
                    is ApiResource.Failure -> {
                        recurringStatus.value = CommonResource.API_CALL_FAILED
                    }
                    is ApiResource.Success -> {
                        val checkRecurringResponse = recurringResult.data as CheckRecurringResponse
                        if(checkRecurringResponse.success){
                            if(checkRecurringResponse.message.isNotEmpty()){
                                recurringStatusResponse = checkRecurringResponse
                            }
                            else{
                                recurringStatus.value = CommonResource.API_CALL_FAILED
                            }
                        }
                        else{
                            recurringStatus.value = CommonResource.API_CALL_FAILED
                        }
                    }

                }

                //subscription page load
                val subsResult = repository.getSubscriptionPage(subscriptionKey)

                // The page is loaded even after a failed recurring check. Every branch below then
                // ends in API_CALL_FAILED, so observers can receive that value twice.
                when (subsResult) {
                    is ApiResource.Failure -> {
                        recurringStatus.value = CommonResource.API_CALL_FAILED
                    }

                    is ApiResource.Success -> {
                        val subscriptionPageResponse =
                            subsResult.data as SubscriptionPageResponse

                        if (subscriptionPageResponse.success) {

                            // Both requests must succeed. For example, a successful page with a
                            // null recurring response still reports failure.
                            if (recurringStatusResponse != null) {

                                // copy keeps the page data and replaces only
                                // recurringCheckResponse, so CheckSubs carries both responses in
                                // one object.
                                recurringStatus.value =
                                    SubscriptionResource.CheckSubs(subscriptionPageResponse.data.copy(
                                        recurringCheckResponse = recurringStatusResponse
                                    ))
                            }
                            else{
                                recurringStatus.value = CommonResource.API_CALL_FAILED
                            }
                        }
                        else{
                            recurringStatus.value = CommonResource.API_CALL_FAILED
                        }
                    }
                }
            }
        }
    }

}
