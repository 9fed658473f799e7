package com.dalvolin.service.network.apiclient

import com.dalvolin.service.database.dao.UserPrefDao
import com.dalvolin.service.network.AuthInterceptor
import okhttp3.Interceptor
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The interceptor of the sign-in/profile client: it has no authenticator (token refresh itself
 * goes through it), but profile calls still need the saved token, so the token is added when one
 * is saved.
 */
@Singleton
class AuthApiclient @Inject constructor(userPrefDao: UserPrefDao) {
    val interceptor: Interceptor = AuthInterceptor(userPrefDao)
}
