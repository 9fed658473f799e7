package com.dalvolin.service.network.response.islamicevent

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IslamicEventListResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Success")
    val success: Boolean = false,
    @SerializedName("TotalData")
    val totalData: Int = 0
) {
    /**
     * One event or pillar: category is its name, desc a short caption, imageurl a path under the
     * content host.
     */
    @Keep
    data class Data(
        @SerializedName("Id")
        val id: Int = 0,
        @SerializedName("category")
        val category: String = "",
        @SerializedName("desc")
        val desc: String = "",
        @SerializedName("imageurl")
        val imageurl: String = "",
        @SerializedName("language")
        val language: String? = null
    )
}
