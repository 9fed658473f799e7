/*
 * Holds one prayer tracking record: a flag per named prayer, plus Msisdn and TrackingDate strings.
 */
package com.dalvolin.service.network.response.prayertimes.tracker

import androidx.annotation.Keep

@Keep
data class Data(
    val Asar: Boolean,
    val Fajr: Boolean,
    val Isha: Boolean,
    val Maghrib: Boolean,
    val Msisdn: String,
    val TrackingDate: String,
    val Zuhr: Boolean
)
