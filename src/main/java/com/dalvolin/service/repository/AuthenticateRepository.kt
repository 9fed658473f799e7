/*
 * Each network method turns its arguments into a JSON object through body and hands the request to
 * AuthenticateService inside apiCall, returning whatever apiCall yields. saveAuth is the one local
 * step: it runs on the IO dispatcher and writes the token, refresh token and user name into the
 * UserPref row read from UserPrefDao.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.database.dao.UserPrefDao
import com.dalvolin.service.database.entity.UserPref
import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.AuthenticateService
import com.dalvolin.utils.jsonMediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Login, signup and OTP calls, and the saved login (token, refresh token, user name).
 */
class AuthenticateRepository @Inject constructor(
    private val authenticateService: AuthenticateService,
    private val userPrefDao: UserPrefDao
) : ApiCall {

    /**
     * Builds a JSON request body from key/value pairs in the given order. org.json's put removes a
     * key whose value is null, so null arguments are left out of the body rather than sent as
     * null.
     */
    private fun body(vararg pairs: Pair<String, Any?>) =
        JSONObject().apply { pairs.forEach { put(it.first, it.second) } }.toString().toRequestBody(jsonMediaType)

    suspend fun login(username: String, password: String) = apiCall {
        authenticateService.login(body("username" to username, "password" to password))
    }

    suspend fun socialLogin(
        userId: String?,
        email: String?,
        name: String?,
        imageUrl: String?,
        type: String?,
        deviceToken: String?,
        countryCode: String?,
        phoneNumber: String?,
        referralCode: String?
    ) = apiCall {
        // Every parameter is nullable, so any of these fields can be missing from the posted JSON.
        authenticateService.socialLogin(
            body(
                "userId" to userId,
                "email" to email,
                "name" to name,
                "imageUrl" to imageUrl,
                "type" to type,
                "deviceToken" to deviceToken,
                "countryCode" to countryCode,
                "phoneNumber" to phoneNumber,
                "referralCode" to referralCode
            )
        )
    }

    suspend fun signup(username: String, password: String, confirmPassword: String) = apiCall {
        // confirmPassword goes to the server alongside password, and this method compares neither.
        authenticateService.signup(body("username" to username, "password" to password, "confirmPassword" to confirmPassword))
    }

    suspend fun resetPassword(username: String, password: String, confirmPassword: String) = apiCall {
        authenticateService.resetPassword(body("username" to username, "password" to password, "confirmPassword" to confirmPassword))
    }

    suspend fun sendOtp(phoneNumber: String) = apiCall {
        authenticateService.sendOtp(body("phoneNumber" to phoneNumber))
    }

    suspend fun verifyOtp(phoneNumber: String, otp: String) = apiCall {
        authenticateService.verifyOtp(body("phoneNumber" to phoneNumber, "otp" to otp))
    }

    /**
     * Saves the login in the settings row (created if missing); returns 1 when saved, 0 if not.
     */
    suspend fun saveAuth(token: String, username: String, refreshToken: String): Int = withContext(Dispatchers.IO) {
        // Reuses the existing settings row, so its other fields survive; a new UserPref is used
        // only when getData returns null.
        val pref = userPrefDao.getData() ?: UserPref()
        pref.token = token
        pref.username = username
        pref.refresh_token = refreshToken
        // Any insert result above zero maps to 1, and zero or below maps to 0.
        if (userPrefDao.insert(pref) > 0) 1 else 0
    }
}
