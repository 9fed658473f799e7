package com.dalvolin.service.network.response.paging

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Paging state of a list reply: isNext tells whether another page follows.
 */
@Keep
data class Pagination(
    @SerializedName("CurrentPage")
    val currentPage: Int = 0,
    @SerializedName("PageSize")
    val pageSize: Int = 0,
    @SerializedName("TotalPage")
    val totalPage: Int = 0,
    @SerializedName("TotalData")
    val totalData: Int = 0,
    @SerializedName("IsNext")
    val isNext: Boolean = false
)
