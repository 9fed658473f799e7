/*
 * Reply carrying per-mosque favorite flags, plus a message, a success flag and a total count.
 */
package com.dalvolin.service.network.response.nearestmosque.matchfav

import androidx.annotation.Keep

@Keep
data class MatchNearesetMosqueFavResponse(
    val Data: List<Data>,
    val Message: String,
    val Success: Boolean,
    val TotalData: Int
)
