/*
 * Reply wrapping favorite mosque entries with a message, a success flag and a total count.
 */
package com.dalvolin.service.network.response.nearestmosque.favlist

import androidx.annotation.Keep

@Keep
data class NearestMosqueFavListResponse(
    val Data: List<Data>,
    val Message: String,
    val Success: Boolean,
    val TotalData: Int
)
