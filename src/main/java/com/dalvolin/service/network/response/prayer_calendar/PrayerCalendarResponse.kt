/*
 * Carries the month's prayer calendar, one entry per day, in the reply envelope.
 */
package com.dalvolin.service.network.response.prayer_calendar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An omitted Data key leaves an empty list.
 */
@Keep
data class PrayerCalendarResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
