package com.dalvolin.service.models.prayer_time

import androidx.annotation.Keep

/**
 * How each prayer's reminder sounds: 0 off, 1 notification only, 2 with azan.
 */
@Keep
data class PrayerNotificationState(
    var fajr: Int = 0,
    var dhuhr: Int = 0,
    var asr: Int = 0,
    var maghrib: Int = 0,
    var isha: Int = 0
)
