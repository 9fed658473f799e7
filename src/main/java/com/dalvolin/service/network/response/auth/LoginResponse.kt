package com.dalvolin.service.network.response.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply of login, social login and token refresh: JWT is the access token sent as Bearer auth.
 */
@Keep
data class LoginResponse(
    @SerializedName("Data")
    val data: Data? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    @Keep
    data class Data(
        @SerializedName("JWT")
        val JWT: String = "",
        @SerializedName("RefreshToken")
        val refreshToken: RefreshToken = RefreshToken()
    )

    @Keep
    data class RefreshToken(
        @SerializedName("Token")
        val token: String = "",
        @SerializedName("Expires")
        val expires: String? = null
    )
}
