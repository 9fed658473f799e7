package com.dalvolin.service.network

import com.dalvolin.service.database.dao.UserPrefDao
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

/**
 * Sends the saved login token as a Bearer Authorization header; requests go out unchanged while
 * no token is saved.
 */
class AuthInterceptor @Inject constructor(private val userPrefDao: UserPrefDao) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = userPrefDao.getData()?.token
        val request = if (token.isNullOrEmpty()) chain.request()
        else chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(request)
    }
}
