/*
 * A user is created or fetched with a JSON body. Lessons are then listed per course, using an
 * Authorization value the caller supplies.
 */
package com.dalvolin.service.network.api

import com.dalvolin.service.network.response.quran.learning.quransikkhaacademy.ContentListResponse
import com.dalvolin.service.network.response.quran.learning.quransikkhaacademy.CreateUserResponse
import com.dalvolin.service.network.response.quran.learning.quransikkhaacademy.GetUserResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The Quran learning partner's API: user sign-up/look-up by phone and a course's lesson list.
 */
interface QuranShikkhaService {

    /**
     * Sign-up and look-up both take JSON bodies but return different response types.
     */
    @POST("user/create")
    suspend fun createUser(@Body jsonString: RequestBody): CreateUserResponse

    @POST("user/get")
    suspend fun getUser(@Body jsonString: RequestBody): GetUserResponse

    /**
     * The partner's client adds no token, so Authorization is passed with each call. courseId goes
     * into the query string as course_id.
     */
    @GET("course/content")
    suspend fun getContentList(
        @Header("Authorization") authorization: String,
        @Query("course_id") courseId: Int
    ): ContentListResponse
}
