/*
 * Holds one page of category entries plus paging details and a success flag.
 */
package com.dalvolin.service.network.response.boyan.categoriespaging

import androidx.annotation.Keep
import com.dalvolin.service.network.response.paging.Pagination

/**
 * Code shrinking must not remove or rename this class.
 */
@Keep
data class BoyanCategoriesResponse(
    val Data: List<Data>,
    val Message: String,
    val Pagination: Pagination,
    val Success: Boolean
)
