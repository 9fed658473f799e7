package com.dalvolin.service.network.response.prayertimes

import androidx.annotation.Keep

/**
 * The day's times as last shown, kept for widgets; prayerDate and state tell which day and
 * location they belong to.
 */
@Keep
data class LocationwisePrayerTimes(
    var fajr: String = "",
    var sunrise: String = "",
    var juhr: String = "",
    var asr: String = "",
    var magrib: String = "",
    var isha: String = "",
    var sunset: String = "",
    var chasht: String = "",
    var prayerDate: String = "",
    var state: String? = ""
)
