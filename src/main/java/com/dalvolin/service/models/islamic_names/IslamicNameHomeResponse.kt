package com.dalvolin.service.models.islamic_names

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IslamicNameHomeResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * One patch of the names home screen.
     */
    @Keep
    data class Data(
        @SerializedName("Title")
        val title: String = "",
        @SerializedName("AppDesign")
        val appDesign: String = "",
        @SerializedName("Items")
        val items: List<Item> = emptyList()
    ) {
        @Keep
        data class Item(
            @SerializedName("Id")
            val id: Int = 0,
            @SerializedName("name")
            val name: String = "",
            @SerializedName("meaning")
            val meaning: String = "",
            @SerializedName("nameinarabic")
            val nameinarabic: String = "",
            @SerializedName("gender")
            val gender: String = ""
        )
    }
}
