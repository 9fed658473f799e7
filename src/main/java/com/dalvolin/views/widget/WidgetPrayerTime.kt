package com.dalvolin.views.widget

import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.network.ApiCall
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.network.api.DeenService
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.service.repository.PrayerTimesRepository
import com.dalvolin.service.repository.SettingRepository
import com.dalvolin.utils.getSavedStateValue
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

    /** By the saved district when it names one, else by the saved coordinates, as the prayer-times screen asks. */
    suspend fun getPrayerTimes(): ApiResource<PrayerTimesResponse> {
        val language = settingRepository.getLanguage()
        val location = AppPreference.getLocation()
        return PrayerTimesRepository(deenService).getPrayerTimes(
            location.city ?: getSavedStateValue(), language, location.latitude, location.longitude,
            SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date())
        )
    }

    companion object {
        suspend fun getPrayerTimes(
            deenService: DeenService,
            settingRepository: SettingRepository
        ): ApiResource<PrayerTimesResponse> = WidgetPrayerTime(deenService, settingRepository).getPrayerTimes()
    }
}
