package com.dalvolin.service.network.response.nearestmosque

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One place of a nearby search (Places API field names). isFav is set by the app from the user's
 * favourites.
 */
@Keep
data class Result(
    @SerializedName("place_id")
    val place_id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("vicinity")
    val vicinity: String = "",
    @SerializedName("geometry")
    val geometry: Geometry? = null,
    var isFav: Boolean = false
) {
    @Keep
    data class Geometry(
        @SerializedName("location")
        val location: Location? = null
    )

    @Keep
    data class Location(
        @SerializedName("lat")
        val lat: Double = 0.0,
        @SerializedName("lng")
        val lng: Double = 0.0
    )
}
