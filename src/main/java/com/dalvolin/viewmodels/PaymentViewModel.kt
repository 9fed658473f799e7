/*
 * Starts payment flows for several providers and reports their outcomes to the UI through two
 * LiveData fields. Each public method launches a coroutine in viewModelScope and calls one
 * PaymentRepository endpoint. Most of them first read the user's MSISDN from MoreRepository's
 * profile. Checkout flows publish either a PaymentResource.PaymentUrl or
 * CommonResource.API_CALL_FAILED on commonResult. Completion signals (IPN codes and Google payment
 * success) go to paymentResult, which clear() resets. The bKash methods run in two stages: a
 * request call whose returned string is passed into a process call.
 */
package com.dalvolin.viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.response.profile.ProfileResponse
import com.dalvolin.service.network.response.subscription.PaymentType
import com.dalvolin.service.repository.MoreRepository
import com.dalvolin.service.repository.PaymentRepository
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Hilt supplies both repositories; they are public vals, so callers can also reach them directly.
 */
@HiltViewModel
class PaymentViewModel @Inject constructor(
    val paymentRepository: PaymentRepository,
    val moreRepository: MoreRepository,
) : ViewModel() {

    /**
     * Set true by handleIpnResult and false by clear; nothing in this class reads it, so it only
     * tells callers whether an IPN outcome arrived since the last clear.
     */
    var ipnReceived: Boolean = false
    /**
     * Typed Any?, so observers must type-check the value: it holds either a
     * PaymentResource.PaymentUrl to open or CommonResource.API_CALL_FAILED.
     */
    val commonResult = MutableLiveData<Any?>()
    /**
     * Holds an IPN outcome, the Google payment success, or CommonResource.CLEAR after clear();
     * failures from googlePayment go to commonResult instead.
     */
    val paymentResult = MutableLiveData<Any?>()

    fun bKashDonationPayment(donationNumber : String) {
        viewModelScope.launch {
            // Awaiting the async right away makes it run in sequence: the profile fetch finishes
            // before bKashPaymentRequest starts.
            val profileAsync = async {
                moreRepository.getProfile()
            }

            val profile = profileAsync.await()

            // A Success carries a body whose data string is later forwarded as requestData to the
            // process step.
            when (val requestData = paymentRepository.bKashPaymentRequest()) {
                is ApiResource.Failure -> {
                    commonResult.value = CommonResource.API_CALL_FAILED
                }

                is ApiResource.Success -> {
                    // The request step must both report success and return non-empty data; for
                    // example, success true with data "" falls to the failure branch.
                    if (requestData.data.success) {
                        if (requestData.data.data.isNotEmpty()) {

                            // The profile's MSISDN; a missing profile or number becomes an empty
                            // string, which processBkashDonation rejects.
                            val name = (profile as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty()

                            //process bkash request data
                            processBkashDonation(donationNumber, name, requestData.data.data)
                        } else {
                            commonResult.value = CommonResource.API_CALL_FAILED
                        }
                    } else {
                        commonResult.value = CommonResource.API_CALL_FAILED
                    }
                }
            }
        }
    }

    fun bKashPayment(subscriptionId: Int) {
        viewModelScope.launch {

            // Same two-stage sequence as bKashDonationPayment, but the process step is keyed by
            // subscriptionId rather than a donation number.
            val profileAsync = async {
                moreRepository.getProfile()
            }

            val profile = profileAsync.await()

            when (val requestData = paymentRepository.bKashPaymentRequest()) {
                is ApiResource.Failure -> {
                    commonResult.value = CommonResource.API_CALL_FAILED
                }

                is ApiResource.Success -> {
                    if (requestData.data.success) {
                        if (requestData.data.data.isNotEmpty()) {

                            // The profile's MSISDN; a missing profile or number becomes an empty
                            // string, which processBkashSub rejects.
                            val name = (profile as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty()

                            //process bkash request data
                            processBkashSub(subscriptionId, name, requestData.data.data)
                        } else {
                            commonResult.value = CommonResource.API_CALL_FAILED
                        }
                    } else {
                        commonResult.value = CommonResource.API_CALL_FAILED
                    }
                }
            }
        }

    }

    /**
     * Although suspend, this returns before the network call completes, because it launches a
     * separate child coroutine; only the empty-MSISDN check runs on the caller's coroutine.
     */
    private suspend fun processBkashDonation(donationNumber: String, msisdn: String, requestData: String) {
        if (msisdn.isEmpty()) {
            commonResult.value = CommonResource.API_CALL_FAILED
            return
        }

        // viewModelScope runs on the main dispatcher, so assigning LiveData.value directly here is
        // allowed.
        viewModelScope.launch {
            when (val response = paymentRepository.processBkashDonation(donationNumber, msisdn, requestData)) {
                is ApiResource.Failure -> {
                    commonResult.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    // A URL is emitted only when the body reports success and its data is
                    // non-empty; otherwise the generic failure is sent.
                    if (response.data.success && response.data.data.isNotEmpty()) {
                        commonResult.value = PaymentResource.PaymentUrl(response.data.data)
                    } else {
                        commonResult.value = CommonResource.API_CALL_FAILED
                    }
                }
            }
        }
    }

    /**
     * Mirrors processBkashDonation, with the same early empty-MSISDN rejection and detached
     * launch.
     */
    private suspend fun processBkashSub(subscriptionId: Int, msisdn: String, requestData: String) {
        if (msisdn.isEmpty()) {
            commonResult.value = CommonResource.API_CALL_FAILED
            return
        }

        viewModelScope.launch {
            when (val response = paymentRepository.processBkashSub(subscriptionId, msisdn, requestData)) {
                is ApiResource.Failure -> {
                    commonResult.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if (response.data.success && response.data.data.isNotEmpty()) {
                        commonResult.value = PaymentResource.PaymentUrl(response.data.data)
                    } else {
                        commonResult.value = CommonResource.API_CALL_FAILED
                    }
                }
            }
        }
    }

    /**
     * Resets only the IPN side; commonResult keeps its last value, so an observer that
     * re-subscribes gets the last URL or failure again.
     */
    fun clear(){
        ipnReceived = false
        paymentResult.value = CommonResource.CLEAR
    }

    /**
     * Unlike the bKash paths, this has no empty-MSISDN guard, so a missing profile sends an empty
     * msisdn to dcbRobiCharge.
     */
    fun dcbRobiCharging(paymentType: PaymentType){
        viewModelScope.launch {
            // The profile's MSISDN is charged for the Robi plan, with the plan's Robi service ID.
            val profile = async { moreRepository.getProfile() }
            val robiCharge = paymentRepository.dcbRobiCharge(
                msisdn =  (profile.await() as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty(),
                serviceId = paymentType.serviceIDRobi
            )

            when(val requestData = robiCharge){
                is ApiResource.Failure -> {
                    commonResult.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    // The safe calls make a null body data or a null paymentUrl yield null, which
                    // isNullOrEmpty treats as failure; only then is the toString at the next line
                    // reached with a real value.
                    if (!requestData.data.data?.paymentUrl?.toString().isNullOrEmpty()){
                        commonResult.value = PaymentResource.PaymentUrl(requestData.data.data?.paymentUrl.toString())
                    }else{
                        commonResult.value = CommonResource.API_CALL_FAILED
                    }
                    // Runs after the result is published, for both the URL and the failure outcome
                    // of a Success, and serializes the whole response body to the error log.
                    Log.e("dcbRobiCharge",Gson().toJson(requestData.data))
                }
            }

        }
    }
    /**
     * On success this signals completion directly through paymentResult rather than returning a
     * URL, so observers must watch both LiveData fields.
     */
    fun googlePayment(
        orderId: String,
        customerId: String,
        token: String
    ) {
        viewModelScope.launch {
            // As elsewhere, the async is awaited right away, so this is a plain sequential profile
            // fetch.
            val profile = async { moreRepository.getProfile() }
            // A missing profile or number is sent as an empty string.
            val msisdn = (profile.await() as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty()

            when (val response = paymentRepository.googlePayment(msisdn, orderId, customerId, token)) {
                is ApiResource.Failure -> {
                    commonResult.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    // Only the success flag is checked here; the body's data is not inspected.
                    if (response.data.success) {
                        paymentResult.value = PaymentResource.PaymentIPNSuccess
                    } else {
                        commonResult.value = CommonResource.API_CALL_FAILED
                    }
                }
            }
        }
    }

    /**
     * The flag is set before matching, so an unknown code such as 300 sets ipnReceived to true but
     * publishes nothing.
     */
    fun handleIpnResult(code:Int){
        ipnReceived = true
        when(code){
            // Code 100 maps to cancellation, 200 to success and 400 to failure.
            100 -> paymentResult.value = PaymentResource.PaymentIPNCancle
            200 -> paymentResult.value = PaymentResource.PaymentIPNSuccess
            400 -> paymentResult.value = PaymentResource.PaymentIPNFailed
        }

    }

    /** A Nagad donation of [donationAmount] from the profile's number. */
    fun nagadDonationPayment(donationAmount: String) {
        viewModelScope.launch {
            // Calls getProfile directly rather than through async; a missing profile or number is
            // sent as an empty string with no guard.
            val msisdn = (moreRepository.getProfile() as? ApiResource.Success<ProfileResponse>)?.data?.Data?.MSISDN.orEmpty()
            when (val response = paymentRepository.nagadDonation(msisdn, donationAmount)) {
                is ApiResource.Failure -> {
                    commonResult.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if (response.data.success && response.data.data.isNotEmpty()) {
                        commonResult.value = PaymentResource.PaymentUrl(response.data.data)
                    } else {
                        commonResult.value = CommonResource.API_CALL_FAILED
                    }
                }
            }
        }
    }

    /** A Nagad subscription to the package [planId] from [mobile]. */
    fun nagadPayment(mobile: String, planId: Int) {
        viewModelScope.launch {
            // The plan ID is sent as its decimal string, for example 7 becomes "7"; the caller
            // supplies the mobile number, so no profile fetch is made.
            when (val response = paymentRepository.nagadSubscription(mobile, planId.toString())) {
                is ApiResource.Failure -> {
                    commonResult.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if (response.data.success && response.data.data.isNotEmpty()) {
                        commonResult.value = PaymentResource.PaymentUrl(response.data.data)
                    } else {
                        commonResult.value = CommonResource.API_CALL_FAILED
                    }
                }
            }
        }
    }

    fun recurringPayment(planId: Int){
        viewModelScope.launch {
            // Only the plan ID is sent; no MSISDN is read here.
            when (val response = paymentRepository.recurringPayment(planId)) {
                is ApiResource.Failure -> {
                    commonResult.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if (response.data.success && response.data.data.isNotEmpty()) {
                        commonResult.value = PaymentResource.PaymentUrl(response.data.data)
                    } else {
                        commonResult.value = CommonResource.API_CALL_FAILED
                    }
                }
            }
        }
    }
    fun sslDonationPayment(donationNumber : String) {
        viewModelScope.launch {
            // No profile is read; the donation number alone identifies the payment.
            when (val response = paymentRepository.sslDonationPayment(donationNumber)) {
                is ApiResource.Failure -> {
                    commonResult.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if (response.data.success && response.data.data.isNotEmpty()) {
                        commonResult.value = PaymentResource.PaymentUrl(response.data.data)
                    } else {
                        commonResult.value = CommonResource.API_CALL_FAILED
                    }
                }
            }
        }
    }

    fun sslPayment(packageId: Int, mobile: String) {
        viewModelScope.launch {
            // The caller-supplied mobile is passed as is; empty values are not checked here.
            when (val response = paymentRepository.sslPayment(packageId, mobile)) {
                is ApiResource.Failure -> {
                    commonResult.value = CommonResource.API_CALL_FAILED
                }
                is ApiResource.Success -> {
                    if (response.data.success && response.data.data.isNotEmpty()) {
                        commonResult.value = PaymentResource.PaymentUrl(response.data.data)
                    } else {
                        commonResult.value = CommonResource.API_CALL_FAILED
                    }
                }
            }
        }
    }

}
