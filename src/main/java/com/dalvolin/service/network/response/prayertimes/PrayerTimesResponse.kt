/*
 * Maps one day's prayer-time reply for a location, from tahajjut through isha, into Kotlin types.
 * data defaults to an empty Data, so a reply without it still gives readers empty strings rather
 * than null. Within Data, only banglaDate and state are typed nullable.
 */
package com.dalvolin.service.network.response.prayertimes

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One day's times for a location. Times are "HH:mm:ss" text; date is "yyyy-MM-dd'T'HH:mm:ss".
 */
@Keep
data class PrayerTimesResponse(
    @SerializedName("Data")
    val data: Data = Data(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * Each time field stays raw text, so a caller comparing times must parse it first, for example
     * "05:12:30" into 5 h 12 min 30 s. Fields absent from the reply keep their empty-string or
     * zero default.
     */
    @Keep
    data class Data(
        @SerializedName("Id")
        val id: Int = 0,
        @SerializedName("Date")
        val date: String = "",
        @SerializedName("Day")
        val day: Int = 0,
        @SerializedName("IslamicDate")
        val islamicDate: String = "",
        @SerializedName("BanglaDate")
        val banglaDate: String? = null,
        @SerializedName("State")
        val state: String? = null,
        @SerializedName("Tahajjut")
        val tahajjut: String = "",
        @SerializedName("Sehri")
        val sehri: String = "",
        @SerializedName("Fajr")
        val fajr: String = "",
        @SerializedName("Sunrise")
        val sunrise: String = "",
        @SerializedName("Ishrak")
        val ishrak: String = "",
        @SerializedName("Noon")
        val noon: String = "",
        @SerializedName("Juhr")
        val juhr: String = "",
        @SerializedName("Asr")
        val asr: String = "",
        @SerializedName("Sunset")
        val sunset: String = "",
        @SerializedName("Magrib")
        val magrib: String = "",
        @SerializedName("Isha")
        val isha: String = ""
    )
}
