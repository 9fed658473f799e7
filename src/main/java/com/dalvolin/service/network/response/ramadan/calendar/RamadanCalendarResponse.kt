/*
 * Carries the Ramadan calendar, one day per entry with its sehri and iftar times, in the reply
 * envelope.
 */
package com.dalvolin.service.network.response.ramadan.calendar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An omitted Data key leaves an empty list. Each day's dates and times stay raw strings, so a
 * reader must parse them before comparing them, for example against the clock.
 */
@Keep
data class RamadanCalendarResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * One day of the Ramadan calendar.
     */
    @Keep
    data class Data(
        @SerializedName("Date")
        val date: String = "",
        @SerializedName("Day")
        val day: String = "",
        @SerializedName("IslamicDate")
        val islamicDate: String = "",
        @SerializedName("Sehri")
        val sehri: String = "",
        @SerializedName("Iftar")
        val iftar: String = "",
        /** The signed-in user marked this day fasted. */
        @SerializedName("IsTracked")
        val isTracked: Boolean = false
    )
}
