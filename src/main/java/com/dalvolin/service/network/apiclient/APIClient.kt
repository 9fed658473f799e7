/*
 * Holds one Retrofit for the main API with Gson parsing. It is built on first use and shared by
 * every service created from it.
 */
package com.dalvolin.service.network.apiclient

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Builds services for the main API (DeenService and its siblings) on the given client.
 */
@Singleton
class APIClient @Inject constructor(private val okHttpClient: OkHttpClient) {

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Each call returns a new service proxy over the shared Retrofit.
     */
    fun <T> createService(service: Class<T>): T = retrofit.create(service)

    fun <T> create(service: Class<T>): T = createService(service)

    companion object {
        // Must end in "/" so the relative paths in the service interfaces resolve under /api/.
        const val BASE_URL = "https://api.service.example/api/"
    }
}
