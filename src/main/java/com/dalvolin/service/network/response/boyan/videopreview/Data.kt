package com.dalvolin.service.network.response.boyan.videopreview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One boyan video of a category or scholar.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("CategoryId")
    val categoryId: Int = 0,
    @SerializedName("ScholarId")
    val scholarId: Int = 0,
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("ScholarName")
    val scholarName: String = "",
    @SerializedName("imageurl")
    val imageurl: String = "",
    @SerializedName("videourl")
    val videourl: String = "",
    @SerializedName("contentBaseUrl")
    val contentBaseUrl: String = "",
    @SerializedName("DurationInSec")
    val durationInSec: Int = 0
)
