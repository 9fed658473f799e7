/*
 * Home-screen endpoints: the dashboard patch, prayer times, prayer tracking and the push token.
 * Prayer times come from two paths that share PrayerTimesResponse.
 */
package com.dalvolin.service.network.api

import com.dalvolin.service.network.AuthCheckAnnot
import com.dalvolin.service.network.response.common.BasicResponse
import com.dalvolin.service.network.response.dashboard.DashboardResponse
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Calls of the home screen on the main API. Paths are relative; bodies are JSON text.
 */
interface DashboardService {

    @POST("Dashboard/GetDashboardPatch")
    suspend fun getDashboardData(@Body jsonString: RequestBody): DashboardResponse

    @POST("PrayerTime/PrayerTimeDateWise")
    suspend fun getPrayerTimes(@Body jsonString: RequestBody): PrayerTimesResponse

    /**
     * The global variant uses a separate path but is parsed with the same response type as the
     * date-wise call.
     */
    @POST("PrayerTime/TodaysGlobalPrayerTimeDatewise")
    suspend fun getGlobalPrayerTimes(@Body jsonString: RequestBody): PrayerTimesResponse

    /**
     * Only the two write calls below are flagged as needing the signed-in token.
     */
    @AuthCheckAnnot
    @POST("PrayerTracker/AddTrackingInfo")
    suspend fun setPrayerTrack(@Body jsonString: RequestBody): BasicResponse

    /**
     * Lives under the Account path, although it is declared with the dashboard calls.
     */
    @AuthCheckAnnot
    @POST("Account/UpdateFcmToken")
    suspend fun updateFcmToken(@Body jsonString: RequestBody): BasicResponse
}
