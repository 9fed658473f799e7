/*
 * Creates a service for any base URL over one shared OkHttp client, with Gson parsing.
 */
package com.dalvolin.service.network.apiclient

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Builds a service for any base URL on the given client.
 */
@Singleton
class BaseAPIClient @Inject constructor(private val okHttpClient: OkHttpClient) {

    /**
     * A new Retrofit is built on every call. baseUrl must end in "/", or Retrofit throws
     * IllegalArgumentException.
     */
    fun <T> createService(service: Class<T>, baseUrl: String): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)

    /**
     * Same as createService under a shorter name.
     */
    fun <T> create(service: Class<T>, baseUrl: String): T = createService(service, baseUrl)
}
