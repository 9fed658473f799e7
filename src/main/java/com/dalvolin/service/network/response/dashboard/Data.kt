package com.dalvolin.service.network.response.dashboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One patch of a home screen; appDesign picks the widget that shows its items.
 */
@Keep
data class Data(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("AppDesign")
    val appDesign: String = "",
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("Logo")
    val logo: String = "",
    @SerializedName("Items")
    val items: List<Item> = emptyList()
)
