/*
 * Wraps Ramadan-related DeenService calls. Each suspend method packs its arguments into a JSON
 * object, turns it into a request body with the shared mediaType, and runs the service call inside
 * apiCall from ApiCall. The class keeps no state of its own. The two coordinate-based time lookups
 * set the shared PrayerTimeCalculator.isGlobal flag to true before sending, and the other methods
 * leave that flag alone. Callers must run these methods from a coroutine.
 */
package com.dalvolin.service.repository

import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.utils.mediaType
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import javax.inject.Inject

class RamadanRepository @Inject constructor(private val deenService: DeenService) : ApiCall {

    suspend fun getRamadanPatch(language: String?) = apiCall {
        // With org.json, putting a null value removes the key, so a null language is left out of
        // the body rather than sent as null; getRamadanPatch(null) sends {}.
        val obj = JSONObject()
        obj.put("language", language)

        val body = obj.toString().toRequestBody(mediaType)
        deenService.getRamadanPatch(body)
    }


    suspend fun getRamadanTime(location: String?, language: String?) = apiCall {
        val obj = JSONObject()
        obj.put("location", location)
        obj.put("language", language)

        val body = obj.toString().toRequestBody(mediaType)
        deenService.getRamadanTime(body)
    }

    /**
     * Builds the same body as getRamadanTime but sends it to the user-wise endpoint.
     */
    suspend fun getOtherRamadanTime(location: String?, language: String?) = apiCall {
        val obj = JSONObject()
        obj.put("location", location)
        obj.put("language", language)

        val body = obj.toString().toRequestBody(mediaType)
        deenService.getRamadanTimeUserWise(body)
    }

    suspend fun getRamadanGlobalTime(latitude: Double?, longitude: Double?) = apiCall {

        // The flag is set to true and never reset here, so it stays true for any later reader
        // after a call to this method or getOtherRamadanGlobalTime.
        PrayerTimeCalculator.isGlobal = true

        val obj = JSONObject()
        // A null latitude or longitude drops that key, so the request can go out without
        // coordinates.
        obj.put("latitude",latitude)
        obj.put("longitude",longitude)

        val body = obj.toString().toRequestBody(mediaType)

        deenService.getRamadanTimeGlobal(body)

    }

    suspend fun getOtherRamadanGlobalTime(latitude: Double?, longitude: Double?, language: String?) = apiCall {

        PrayerTimeCalculator.isGlobal = true

        val obj = JSONObject()
        obj.put("latitude",latitude)
        obj.put("longitude",longitude)
        obj.put("language",language)

        val body = obj.toString().toRequestBody(mediaType)

        deenService.getRamadanTimeGlobalNew(body)

    }

    /**
     * Unlike the global time lookups, this method does not set isGlobal, even though it sends
     * coordinates.
     */
    suspend fun getRamadanGlobalCalendar(requiredDate: String?, language: String?, latitude: Double?, longitude: Double?) = apiCall {


        val obj = JSONObject()
        obj.put("requiredDate", requiredDate)
        obj.put("language", language)
        obj.put("latitude",latitude)
        obj.put("longitude",longitude)

        val body = obj.toString().toRequestBody(mediaType)

        deenService.getGlobalRamadanCalender(body)
    }

    suspend fun getRamadanCalendar(date: String?, language: String?) = apiCall {

        val obj = JSONObject()
        // "Date" here and "Suhoor" below are capitalized, unlike the lowercase keys elsewhere, and
        // the service receives these names exactly as written.
        obj.put("Date", date)
        obj.put("language", language)

        val body = obj.toString().toRequestBody(mediaType)

        deenService.getRamadanCalender(body)
    }

    suspend fun setRamadanTrack(suhoor: Boolean, language: String?) = apiCall {
        val obj = JSONObject()
        obj.put("Suhoor", suhoor)
        obj.put("language", language)

        val body = obj.toString().toRequestBody(mediaType)
        deenService.setFastTrackingHistory(body)
    }

}
