/*
 * Each suspend method returns the parsed reply body and throws HttpException on a non-2xx status,
 * which ApiCall turns into a Failure. Only the three methods marked AuthCheckAnnot are flagged as
 * needing the user's token.
 */
package com.dalvolin.service.network.api

import com.dalvolin.service.network.response.auth.LoginResponse
import com.dalvolin.service.network.AuthCheckAnnot
import com.dalvolin.service.network.response.common.BasicResponse
import com.dalvolin.service.network.response.profile.ProfileResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sign-in and profile calls of the main API. Bodies are JSON text. refreshToken is a plain Call because the
 * OkHttp authenticator runs it synchronously.
 */
interface AuthenticateService {

    /**
     * Password and social sign-in both answer with a LoginResponse, the same shape the refresh
     * call returns.
     */
    @POST("Account/Login")
    suspend fun login(@Body jsonString: RequestBody): LoginResponse

    @POST("Account/SocialLogin")
    suspend fun socialLogin(@Body jsonString: RequestBody): LoginResponse

    /**
     * Sign-up, password reset and the two OTP calls report only success or failure, through a
     * BasicResponse.
     */
    @POST("Account/Signup")
    suspend fun signup(@Body jsonString: RequestBody): BasicResponse

    @POST("Account/ResetPassword")
    suspend fun resetPassword(@Body jsonString: RequestBody): BasicResponse

    @POST("Account/SendOtp")
    suspend fun sendOtp(@Body jsonString: RequestBody): BasicResponse

    @POST("Account/VerifyOtp")
    suspend fun verifyOtp(@Body jsonString: RequestBody): BasicResponse

    /**
     * Reading and updating the profile both answer with the full ProfileResponse.
     */
    @AuthCheckAnnot
    @POST("Account/GetProfile")
    suspend fun getProfile(@Body jsonString: RequestBody): ProfileResponse

    @AuthCheckAnnot
    @POST("Account/UpdateProfile")
    suspend fun updateProfile(@Body jsonString: RequestBody): ProfileResponse

    @AuthCheckAnnot
    @POST("Account/DeleteAccount")
    suspend fun deleteAccount(@Body jsonString: RequestBody): BasicResponse

    /**
     * DeenAuthenticator posts {token, refreshToken} here and calls execute() on the OkHttp thread.
     * A Call object can be executed only once.
     */
    @POST("Account/RefreshToken")
    fun refreshToken(@Body jsonString: RequestBody): Call<LoginResponse>
}
