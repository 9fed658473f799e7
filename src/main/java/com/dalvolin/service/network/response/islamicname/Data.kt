package com.dalvolin.service.network.response.islamicname

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One name with its meaning and Arabic spelling.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("meaning")
    val meaning: String = "",
    @SerializedName("nameinarabic")
    val nameinarabic: String = "",
    @SerializedName("gender")
    val gender: String = "",
    @SerializedName("IsFavorite")
    var isFavorite: Boolean = false
)
