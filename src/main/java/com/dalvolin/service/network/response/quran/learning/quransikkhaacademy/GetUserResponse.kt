/*
 * Models a user lookup reply: code, message, status, and data with name, phone, untyped email and
 * token.
 */
package com.dalvolin.service.network.response.quran.learning.quransikkhaacademy

import androidx.annotation.Keep

@Keep
data class GetUserResponse(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val status: String
) {
    @Keep
    data class Data(
        val email: Any,
        val name: String,
        val phone: String,
        val user_token: UserToken
    )

    /**
     * Both the token and its expiry are kept as raw strings.
     */
    @Keep
    data class UserToken(
        val accesstoken: String,
        val accesstoken_exp: String
    )
}
