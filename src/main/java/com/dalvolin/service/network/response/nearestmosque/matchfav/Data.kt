/*
 * Lighter mosque entry that pairs a place ID and name with a favorite flag.
 */
package com.dalvolin.service.network.response.nearestmosque.matchfav

import androidx.annotation.Keep

@Keep
data class Data(
    val IsFavorite: Boolean,
    val MosqueName: String,
    val PlaceId: String
)
