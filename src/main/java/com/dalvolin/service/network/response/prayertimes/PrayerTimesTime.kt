package com.dalvolin.service.network.response.prayertimes

import androidx.annotation.Keep

/**
 * One named time of the day ("HH:mm:ss").
 */
@Keep
data class PrayerTimesTime(
    val name: String = "",
    val time: String = ""
)
