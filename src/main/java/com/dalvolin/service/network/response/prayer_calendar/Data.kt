package com.dalvolin.service.network.response.prayer_calendar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One day of the month's prayer calendar; times are "HH:mm:ss".
 */
@Keep
data class Data(
    @SerializedName("Date")
    val date: String = "",
    @SerializedName("IslamicDate")
    val islamicDate: String = "",
    @SerializedName("Sehri")
    val sehri: String = "",
    @SerializedName("Fajr")
    val fajr: String = "",
    @SerializedName("Sunrise")
    val sunrise: String = "",
    @SerializedName("Juhr")
    val juhr: String = "",
    @SerializedName("Asr")
    val asr: String = "",
    @SerializedName("Magrib")
    val magrib: String = "",
    @SerializedName("Isha")
    val isha: String = ""
)
