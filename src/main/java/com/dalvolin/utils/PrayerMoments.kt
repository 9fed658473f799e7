package com.dalvolin.utils

import android.content.Context
import android.text.SpannableStringBuilder
import com.dalvolin.service.models.prayer_time.PrayerMomentRange
import com.dalvolin.service.network.response.prayertimes.LocationwisePrayerTimes
import com.dalvolin.service.network.response.prayertimes.PrayerTimesResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
private const val MINUTE_MILLIS = 60 * 1000L

/**
 * The part of the day [now] (millis since midnight) falls in, from times of day given as
 * "HH:mm:ss". The day runs Fajr, Sunrise (no prayer), Ishraq (15 minutes after sunrise), Chasht,
 * Dhuhr, Asr, Maghrib, Isha, and Isha lasts until the next Fajr. [key] is the prayer the part
 * belongs to (for Sunrise, the Ishraq that follows); start and end are "hh:mm aa"; the four
 * windows are the next four starts (±2 s), when the moment shown has to change.
 */
private fun prayerMomentRange(
    fajr: String, sunrise: String, chasht: String, dhuhr: String,
    asr: String, maghrib: String, isha: String, now: Long
): PrayerMomentRange {
    val sunriseAt = sunrise.parseTimeOfDayToMillis()
    val maghribAt = maghrib.parseTimeOfDayToMillis()
    val ishraqAt = sunriseAt + 15 * MINUTE_MILLIS
    val chashtAt = if (chasht.isNotEmpty()) chasht.parseTimeOfDayToMillis() else sunriseAt + (maghribAt - sunriseAt) / 4
    val fajrAt = fajr.parseTimeOfDayToMillis()

    // (name, key, start) in the order of the day.
    val moments = listOf(
        Triple("Fajr", "Fajr", fajrAt),
        Triple("Sunrise", "Ishraq", sunriseAt),
        Triple("Ishraq", "Ishraq", ishraqAt),
        Triple("Chasht", "Chasht", chashtAt),
        Triple("Dhuhr", "Dhuhr", dhuhr.parseTimeOfDayToMillis()),
        Triple("Asr", "Asr", asr.parseTimeOfDayToMillis()),
        Triple("Maghrib", "Maghrib", maghribAt),
        Triple("Isha", "Isha", isha.parseTimeOfDayToMillis()),
    )

    // Before Fajr it is still the Isha of the night before.
    val index = moments.indexOfLast { now >= it.third }.let { if (it < 0) moments.lastIndex else it }
    val current = moments[index]
    val next = moments[(index + 1) % moments.size]

    var end = next.third
    if (end <= now) end += DAY_MILLIS
    val start = current.third

    // Windows are times of day, like [now], so a start after midnight is not moved a day on.
    val windows = (1..4).map { step ->
        val at = moments[(index + step) % moments.size].third
        (at - 2000)..(at + 2000)
    }

    val formatter = SimpleDateFormat("hh:mm aa", Locale.ENGLISH).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
    return PrayerMomentRange(
        name = current.first,
        key = current.second,
        startTime = formatter.format(Date(start.mod(DAY_MILLIS))),
        endTime = formatter.format(Date(end.mod(DAY_MILLIS))),
        remainingMillis = end - now,
        windows = windows,
    )
}

@JvmName("getPrayerMomentRangeOf")
fun getPrayerMomentRange(times: LocationwisePrayerTimes, now: Long): PrayerMomentRange =
    prayerMomentRange(times.fajr, times.sunrise, times.chasht, times.juhr, times.asr, times.magrib, times.isha, now)

fun LocationwisePrayerTimes.getPrayerMomentRange(now: Long): PrayerMomentRange = getPrayerMomentRange(this, now)

fun getPrayerMomentRange(response: PrayerTimesResponse, now: Long): PrayerMomentRange = with(response.data) {
    prayerMomentRange(fajr, sunrise, "", juhr, asr, magrib, isha, now)
}

/** The "start - end" text of the current prayer, with the AM/PM markers styled. */
fun getPrayerEndingTime(context: Context, range: String): SpannableStringBuilder = range.applyAmPmStyle(context)
