package com.dalvolin.service.network.response.islamimasail.catlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One masail category; eCount is the number of questions in it.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("category")
    val category: String = "",
    @SerializedName("imageurl")
    val imageurl: String = "",
    @SerializedName("ECount")
    val eCount: Int = 0
)
