package com.dalvolin.service.network.response.allah99name

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One of the 99 names: serial 1-99, the Arabic form, its reading and meaning, and its audio.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("Serial")
    val serial: Int = 0,
    @SerializedName("Arabic")
    val arabic: String = "",
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("Meaning")
    val meaning: String = "",
    @SerializedName("Fazilat")
    val fazilat: String = "",
    @SerializedName("ContentUrl")
    val contentUrl: String = ""
)
