/*
 * Holds one page of scholar entries plus paging details and a success flag.
 */
package com.dalvolin.service.network.response.boyan.scholarspaging

import androidx.annotation.Keep
import com.dalvolin.service.network.response.paging.Pagination

/**
 * Code shrinking must not remove or rename this class.
 */
@Keep
data class BoyanScholarResponse(
    val Data: List<Data>,
    val Message: String,
    val Pagination: Pagination,
    val Success: Boolean
)
