/*
 * Turns login, OTP and social-login requests into AuthenticateResource values posted on one
 * LiveData, authState, which the UI observes. Each public method launches a coroutine in
 * viewModelScope, awaits a repository call, and maps its ApiResource result to a success or
 * failure state. When login or social login succeeds, a second coroutine stores the JWT, a phone
 * string and the refresh token through saveAuth before success is posted. All methods write to the
 * same authState, so whichever call finishes last decides its value.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.AuthenticateResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.AuthenticateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(private val repository: AuthenticateRepository) : ViewModel() {
   /**
    * Values are set through value inside viewModelScope coroutines, which run on the main thread,
    * as setValue requires.
    */
   val authState: MutableLiveData<AuthenticateResource> = MutableLiveData()
   /**
    * Country code plus number from the latest login() call, saved with the login token.
    */
   private var phoneNumber:String = ""

   fun login(ccode:String, phonenumber: String, password: String) {
      // Stored before validation, so even a call rejected below replaces the previous number.
      phoneNumber = ccode + phonenumber
      // Only the number part is checked; an empty ccode with a filled number still goes on to the
      // request.
      if (phonenumber.isEmpty()) {
         authState.value = AuthenticateResource.loginFailed("please enter your phone number")
      }
      else if (password.isEmpty()) {
         authState.value = AuthenticateResource.loginFailed("please enter your password")
      }
      else {
         viewModelScope.launch {
            val result = repository.login((ccode+phonenumber), password)

            when (result) {
               is ApiResource.Success -> {
                  // A Success whose data is null falls through to the run block and reports the
                  // generic failure.
                  result.data.data?.let { loginData ->
                     viewModelScope.launch {
                        val saveResult = repository.saveAuth(loginData.JWT, phoneNumber, loginData.refreshToken.token)
                        // Saving counts only when saveAuth returns a value above zero; zero or
                        // less posts a failure carrying result.toString().
                        if (saveResult > 0) {
                           authState.value = AuthenticateResource.loginSuccess
                        } else {
                           authState.value = AuthenticateResource.loginFailed(result.toString())
                        }
                     }
                  } ?: kotlin.run {
                     authState.value = AuthenticateResource.loginFailed("Authentication failed! Try again")
                  }

               }

               else -> {
                  authState.value = AuthenticateResource.loginFailed("Authentication failed! Try again")
               }
            }
         }
         }

      }

   fun sendOTP(phonenumber: String) {
      viewModelScope.launch {

         // Only a payload equal to the exact string "Success" counts as sent; any other payload
         // posts OTPSendFailed.
         when(val result = repository.sendOtp(phonenumber)){
            is ApiResource.Failure -> {
               authState.value = AuthenticateResource.OTPSendFailed
            }
            is ApiResource.Success -> {
               if(result.data.data == "Success"){
                  authState.value = AuthenticateResource.OTPSendSuccess
               }else{
                  authState.value = AuthenticateResource.OTPSendFailed
               }
            }
         }
      }
   }

   fun verifyOTP(phonenumber: String, Password: String) {
      viewModelScope.launch {

         when(val result = repository.verifyOtp(phonenumber,Password)){
            is ApiResource.Failure -> {
               authState.value = AuthenticateResource.OTPVerifyFailed
            }
            is ApiResource.Success -> {
               // Same rule as sendOTP: only the exact payload "Success" counts as verified.
               if(result.data.data == "Success"){
                  authState.value = AuthenticateResource.OTPVerifySuccess
               }else{
                  authState.value = AuthenticateResource.OTPVerifyFailed
               }
            }
         }
      }
   }


   fun socialLogin(
      userId: String? = null,
      emailAddress: String? = null,
      userName: String? = null,
      imageurl: String? = null,
      type: String? = null,
      deviceToken: String? = null,
      ccode: String? = null,
      phonenumber: String? = null,
      referralCode: String? = null,
   ){

      viewModelScope.launch {

         when(val result = repository.socialLogin(userId,emailAddress,userName,imageurl,type,deviceToken,ccode,phonenumber,referralCode)){
            // Every non-Success result, not just Failure, maps to the generic login failure.
            !is ApiResource.Success -> {
               authState.value = AuthenticateResource.loginFailed("Authentication failed! Try again")
            }
            is ApiResource.Success -> {
               result.data.data?.let { loginData ->
                  viewModelScope.launch {
                     // The saved phone is ccode and phonenumber with nulls read as empty strings,
                     // so "91" and null give "91"; the phoneNumber field is neither read nor
                     // changed here.
                     val saveResult = repository.saveAuth(loginData.JWT, ccode.orEmpty() + phonenumber.orEmpty(), loginData.refreshToken.token)
                     if (saveResult > 0) {
                        authState.value = AuthenticateResource.loginSuccess
                     } else {
                        authState.value = AuthenticateResource.loginFailed(result.toString())
                     }
                  }
               } ?: kotlin.run {
                  // With no login data, the server's message is passed on, and a null message
                  // becomes an empty string.
                  val message = result.data.message
                  authState.value = AuthenticateResource.socialLoginFailed(message.orEmpty())
               }
            }
         }
      }
   }


}
