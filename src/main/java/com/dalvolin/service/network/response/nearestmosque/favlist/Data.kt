/*
 * One favorite-list mosque entry; of its fields, only IsFavorite can be reassigned after
 * construction.
 */
package com.dalvolin.service.network.response.nearestmosque.favlist

import androidx.annotation.Keep

@Keep
data class Data(
    var IsFavorite: Boolean,
    val Location: String,
    val MosqueName: String,
    val PlaceId: String,
    val geoLocation: String
)
