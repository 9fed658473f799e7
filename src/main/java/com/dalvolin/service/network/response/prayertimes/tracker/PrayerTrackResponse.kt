/*
 * Wraps one tracker Data record with Success, Message and a TotalData count.
 */
package com.dalvolin.service.network.response.prayertimes.tracker

import androidx.annotation.Keep

@Keep
data class PrayerTrackResponse(
    val Data: Data,
    val Message: String,
    val Success: Boolean,
    val TotalData: Int
)
