package com.dalvolin.service.models.prayer_time

import androidx.annotation.Keep

/**
 * Which prayers remind the user (allNotify is the master switch) and how times are calculated:
 * method is the calculation method id (1 = by location), asrMethod the Asr juristic method id.
 */
@Keep
data class PrayerNotificationSetting(
    var allNotify: Boolean = false,
    var fajr: Boolean = false,
    var dhuhr: Boolean = false,
    var asr: Boolean = false,
    var maghrib: Boolean = false,
    var isha: Boolean = false,
    var method: Int = 1,
    var asrMethod: Int = 1
)
