package com.dalvolin.service.network.apiclient

import com.dalvolin.service.network.AuthInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The client for the hadith API: the saved login token (the favourites are the user's), no cache,
 * request/reply logging.
 */
@Singleton
class HadithAPIClient @Inject constructor(authInterceptor: AuthInterceptor) {
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
        .build()
}
