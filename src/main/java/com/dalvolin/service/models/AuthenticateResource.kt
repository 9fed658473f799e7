/*
 * Models authentication outcomes for OTP sending and checking, login, social login and signup as a
 * closed set of cases.
 */
package com.dalvolin.service.models

sealed interface AuthenticateResource{

    object OTPVerifySuccess: AuthenticateResource

    object OTPVerifyFailed: AuthenticateResource


    object OTPSendSuccess: AuthenticateResource

    object OTPSendFailed: AuthenticateResource

    object loginSuccess: AuthenticateResource

    /**
     * Login, social login and signup failures carry a message string, while the OTP cases carry
     * none.
     */
    data class loginFailed(val msg: String): AuthenticateResource

    data class socialLoginFailed(val msg: String): AuthenticateResource


    object signupSuccess: AuthenticateResource
    data class signupFailed(val msg: String): AuthenticateResource

    object clearLiveData: AuthenticateResource

}
