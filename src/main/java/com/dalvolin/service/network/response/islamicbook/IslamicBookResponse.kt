/*
 * Gson model of one page of books: data holds the rows and is empty when absent, and pagination,
 * which may be null, holds the paging info.
 */
package com.dalvolin.service.network.response.islamicbook

import androidx.annotation.Keep
import com.dalvolin.service.network.response.paging.Pagination
import com.google.gson.annotations.SerializedName

@Keep
data class IslamicBookResponse(
    @SerializedName("Data")
    val data: List<Data> = emptyList(),
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("Pagination")
    val pagination: Pagination? = null,
    @SerializedName("Success")
    val success: Boolean = false
)
