package com.dalvolin.utils.prayertimes

import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.Madhab
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import com.batoulapps.adhan2.CalculationParameters
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import com.dalvolin.utils.getSavedPosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Calculation settings for a stored method id (as listed in the prayer time settings: 1 automatic
 * for Bangladesh, 2 Muslim World League, 3 ISNA, 4 Egyptian, 5 Umm al-Qura, 6 Karachi, 7 Dubai,
 * 8 Moonsighting Committee, 9 Kuwait, 10 Qatar) and Asr method id (1 Shafi, 2 Hanafi).
 */
fun getCalculationParameters(method: Int, asrMethod: Int): CalculationParameters {
    val calculationMethod = when (method) {
        2 -> CalculationMethod.MUSLIM_WORLD_LEAGUE
        3 -> CalculationMethod.NORTH_AMERICA
        4 -> CalculationMethod.EGYPTIAN
        5 -> CalculationMethod.UMM_AL_QURA
        7 -> CalculationMethod.DUBAI
        8 -> CalculationMethod.MOON_SIGHTING_COMMITTEE
        9 -> CalculationMethod.KUWAIT
        10 -> CalculationMethod.QATAR
        // 1 (Bangladesh) and 6 use the University of Islamic Sciences, Karachi angles.
        else -> CalculationMethod.KARACHI
    }
    return CalculationParameters(calculationMethod.parameters).apply {
        // 1 (by location) has no Asr choice: its times are the server's, with the Shafi Asr.
        madhab = if (asrMethod == 2 && method != 1) Madhab.HANAFI else Madhab.SHAFI
    }
}

/** Prayer times worked out on the device, each as "HH:mm:ss" local time. */
object PrayerTimeCalculator {

    /** Whether Ramadan times come from the global (coordinate based) calendar. */
    var isGlobal: Boolean = false

    var useGlobalCalendar: Boolean
        get() = isGlobal
        set(value) { isGlobal = value }

    data class Times(
        val fajr: String,
        val sunrise: String,
        val dhuhr: String,
        val asr: String,
        val maghrib: String,
        val isha: String,
        val sunset: String,
        val chasht: String,
    ) {
        val juhr: String get() = dhuhr
        val magrib: String get() = maghrib
    }

    private fun format(date: Date) = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(date)

    fun calculate(latitude: Double, longitude: Double, date: Date, params: CalculationParameters): Times {
        val times = PrayerTimes(Coordinates(latitude, longitude), DateComponents.from(date), params)
        return Times(
            fajr = format(times.fajr),
            sunrise = format(times.sunrise),
            dhuhr = format(times.dhuhr),
            asr = format(times.asr),
            maghrib = format(times.maghrib),
            isha = format(times.isha),
            // Maghrib begins at sunset.
            sunset = format(times.maghrib),
            chasht = format(Date(chashtMillis(times.sunrise.time, times.maghrib.time))),
        )
    }

    fun calculateTimes(latitude: Double, longitude: Double, date: Date, params: CalculationParameters) =
        calculate(latitude, longitude, date, params)

    fun calculateAzanTimes(latitude: Double, longitude: Double, date: Date, params: CalculationParameters) =
        calculate(latitude, longitude, date, params)

    /** Chasht (Duha) begins when a quarter of the day, sunrise to sunset, has passed. */
    private fun chashtMillis(sunrise: Long, sunset: Long): Long = sunrise + (sunset - sunrise) / 4

    /** Chasht for the server's times ("HH:mm:ss"); empty when they cannot be read. */
    fun calculateChasht(response: PrayerTimesResponse): String {
        val parser = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
        return try {
            val sunrise = parser.parse(response.data.sunrise)!!.time
            val sunset = parser.parse(response.data.sunset.ifEmpty { response.data.magrib })!!.time
            parser.format(Date(chashtMillis(sunrise, sunset)))
        } catch (e: Exception) {
            ""
        }
    }

    fun getChashtTime(response: PrayerTimesResponse): String = calculateChasht(response)

    /** The day's times by the saved method at the saved place; null for method 1 (by location), whose times are the server's. */
    fun byChosenMethod(day: Date): Times? {
        val setting = AppPreference.getPrayerNotificationSetting()
        if (setting.method == 1) return null
        val (latitude, longitude) = getSavedPosition()
        return calculate(latitude, longitude, day, getCalculationParameters(setting.method, setting.asrMethod))
    }

    /** The server's day with its prayers, sunrise and sunset by the chosen method, as the prayer-times screen shows them. */
    fun byChosenMethod(response: PrayerTimesResponse, day: Date): PrayerTimesResponse = byChosenMethod(day)?.let { t ->
        response.copy(data = response.data.copy(fajr = t.fajr, sunrise = t.sunrise, juhr = t.dhuhr, asr = t.asr, sunset = t.sunset, magrib = t.maghrib, isha = t.isha))
    } ?: response
}
