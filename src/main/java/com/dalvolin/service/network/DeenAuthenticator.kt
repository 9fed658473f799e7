package com.dalvolin.service.network

import com.dalvolin.service.database.dao.UserPrefDao
import com.dalvolin.service.network.api.AuthenticateService
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.Route
import org.json.JSONObject
import javax.inject.Inject

/**
 * On a 401 reply, trades the saved refresh token for a new token, saves both and repeats the
 * request once with the new token. Gives up (returns null) when no refresh token is saved, the
 * refresh fails, or the request already carried a refreshed token.
 */
class DeenAuthenticator @Inject constructor(
    private val userPrefDao: UserPrefDao,
    private val authenticateService: AuthenticateService
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null

        synchronized(this) {
            val userPref = userPrefDao.getData() ?: return null
            val sentToken = response.request.header("Authorization")?.removePrefix("Bearer ")
            val savedToken = userPref.token

            // Another request refreshed the token meanwhile: retry with the saved one.
            if (!savedToken.isNullOrEmpty() && savedToken != sentToken) {
                return response.request.newBuilder()
                    .header("Authorization", "Bearer $savedToken")
                    .build()
            }

            val refreshToken = userPref.refresh_token
            if (refreshToken.isNullOrEmpty()) return null

            val body = JSONObject().apply {
                put("token", savedToken)
                put("refreshToken", refreshToken)
            }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

            val loginData = try {
                authenticateService.refreshToken(body).execute().body()?.data
            } catch (e: Exception) {
                null
            } ?: return null

            val newToken = loginData.JWT
            if (newToken.isEmpty()) return null
            userPrefDao.updateToken(newToken, loginData.refreshToken.token.ifEmpty { refreshToken })

            return response.request.newBuilder()
                .header("Authorization", "Bearer $newToken")
                .build()
        }
    }
}
