/*
 * One detail row of a sub-category card, read by Gson; every string defaults to empty rather than
 * null when the server leaves a key out.
 */
package com.dalvolin.service.network.response.common.subcatcardlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Detail(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("Text")
    val text: String = "",
    @SerializedName("TextInArabic")
    val textInArabic: String = "",
    @SerializedName("Pronunciation")
    val pronunciation: String = "",
    @SerializedName("Reference")
    val reference: String = ""
)
