/*
 * Gson model of the Eid jamat list: data holds one nested Data per congregation, with its mosque,
 * address, time text and coordinates, which default to 0.0. Unlike most replies here, success is a
 * nullable Boolean, so a missing key gives null rather than false and has to be handled before it
 * is tested.
 */
package com.dalvolin.service.network.response.eidjamat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EidJamatListResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean? = null
) {
    /**
     * One Eid congregation: where and when it is held.
     */
    @Keep
    data class Data(
        @SerializedName("Id")
        val id: Int = 0,
        @SerializedName("MosqueName")
        val mosqueName: String = "",
        @SerializedName("Address")
        val address: String = "",
        @SerializedName("JamatTime")
        val jamatTime: String = "",
        @SerializedName("Latitude")
        val latitude: Double = 0.0,
        @SerializedName("Longitude")
        val longitude: Double = 0.0
    )
}
