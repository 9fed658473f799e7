package com.dalvolin.service.network.api

import com.dalvolin.service.network.response.nearestmosque.NearestMosqueResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The Places nearby search, relative to its ".../nearbysearch/" base URL. location is "lat,lng",
 * radius in metres.
 */
interface NearestMosqueService {

    @GET("json")
    suspend fun getNearbyMosques(
        @Query("location") location: String,
        @Query("radius") radius: Int,
        @Query("type") type: String,
        @Query("key") key: String
    ): NearestMosqueResponse

    @GET("json")
    suspend fun getNextPage(
        @Query("pagetoken") pageToken: String,
        @Query("key") key: String
    ): NearestMosqueResponse
}
