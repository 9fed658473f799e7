package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.jsonMediaType
import com.dalvolin.utils.stateModels
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

/**
 * Prayer times of a day and the prayer tracker.
 */
class PrayerTimesRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    /**
     * Times for date ("dd/MM/yyyy"): by location name when it names a Bangladeshi state (English
     * or Bangla), otherwise by latitude and longitude.
     */
    suspend fun getPrayerTimes(location: String?, language: String, latitude: Double?, longitude: Double?, date: String) = apiCall {
        val deviceLoc = location.orEmpty().lowercase()
        val isStateMatched = deviceLoc.isNotEmpty() && stateModels.any {
            deviceLoc.contains(it.state.lowercase()) || deviceLoc.contains(it.statebn.lowercase())
        }
        if (isStateMatched) {
            val body = JSONObject().apply {
                put("location", location)
                put("language", language)
                put("requiredDate", date)
            }.toString().toRequestBody(jsonMediaType)
            deenService.getPrayerTimesForFuture(body)
        } else {
            val body = JSONObject().apply {
                put("latitude", latitude)
                put("longitude", longitude)
                put("language", language)
                put("requiredDate", date)
            }.toString().toRequestBody(jsonMediaType)
            deenService.getTodaysGlobalPrayerTime(body)
        }
    }

    /** Prayer times of the current month at the location, by the calculation and Asr method ids. */
    suspend fun getPrayerCalendar(location: String?, language: String, method: Int, asrMethod: Int) = apiCall {
        val body = JSONObject().apply {
            put("location", location)
            put("language", language)
            put("method", method)
            put("asrMethod", asrMethod)
        }.toString().toRequestBody(jsonMediaType)
        deenService.getPrayerTimeCalendar(body)
    }

    /** Marks the prayer prayerTag ("pt1".."pt6") as prayed or not prayed today. */
    suspend fun setPrayerTrack(language: String, prayerTag: String, isPrayed: Boolean) = apiCall {
        val body = JSONObject().apply {
            put("language", language)
            put("prayerTag", prayerTag)
            put("isPrayed", isPrayed)
        }.toString().toRequestBody(jsonMediaType)
        deenService.setPrayerTrackingHistory(body)
    }

    /** Today's prayers marked in the tracker. */
    suspend fun getPrayerTrack(language: String) = apiCall {
        deenService.getPrayerTrackingHistory(JSONObject().put("language", language).toString().toRequestBody(jsonMediaType))
    }
}
