package com.dalvolin.service.models.islamic_names

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IslamicNameCategoriesResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false
) {
    /**
     * One category of names.
     */
    @Keep
    data class Data(
        @SerializedName("Id")
        val id: Int = 0,
        @SerializedName("Name")
        val name: String = "",
        @SerializedName("ImageUrl")
        val imageUrl: String = "",
        @SerializedName("TotalName")
        val totalName: Int = 0
    )
}
