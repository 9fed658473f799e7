package com.dalvolin.service.network.response.common.subcatcardlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One sub-category card with its detail rows. isExpanded is screen state, not sent by the server.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("Category")
    val category: String? = null,
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("Text")
    val text: String? = null,
    @SerializedName("TextInArabic")
    val textInArabic: String? = null,
    @SerializedName("Pronunciation")
    val pronunciation: String? = null,
    @SerializedName("Reference")
    val reference: String? = null,
    @SerializedName("ImageUrl")
    val imageUrl: String? = null,
    @SerializedName("Details")
    val details: List<Detail>? = null,
    @SerializedName("IsTracked")
    var IsTracked: Boolean = false,
    var isExpanded: Boolean = false
)
