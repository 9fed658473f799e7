package com.dalvolin.views.widget

import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.service.repository.SettingRepository
import com.dalvolin.utils.mediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's prayer times from the server for the widgets, at the saved location and in the app's
 * language.
 */
class WidgetPrayerTime(
    private val deenService: DeenService,
    private val settingRepository: SettingRepository
) : ApiCall {

    suspend fun getPrayerTimes(): ApiResource<PrayerTimesResponse> {
        val language = settingRepository.getLanguage()
        val location = AppPreference.getLocation()
        return apiCall {
            val obj = JSONObject()
            obj.put("latitude", location.latitude)
            obj.put("longitude", location.longitude)
            obj.put("requiredDate", SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date()))
            obj.put("language", language)
            deenService.getTodaysGlobalPrayerTime(obj.toString().toRequestBody(mediaType))
        }
    }

    companion object {
        suspend fun getPrayerTimes(
            deenService: DeenService,
            settingRepository: SettingRepository
        ): ApiResource<PrayerTimesResponse> = WidgetPrayerTime(deenService, settingRepository).getPrayerTimes()
    }
}
