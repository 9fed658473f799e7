package com.dalvolin.service.network.response.ramadan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Sehri and iftar times of the coming days (fastTime) with the duas shown beside them.
 */
@Keep
data class Data(
    @SerializedName("FastTime")
    val fastTime: List<FastTime> = emptyList(),
    @SerializedName("Dua")
    val dua: List<RamadanDua> = emptyList(),
    @SerializedName("IsRamadan")
    val isRamadan: Boolean = false,
    @SerializedName("FastTracking")
    val fastTracking: Boolean = false
) {
    @Keep
    data class FastTime(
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
