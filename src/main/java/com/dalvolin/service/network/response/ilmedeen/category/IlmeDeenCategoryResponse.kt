/*
 * Wraps the category list with a success flag, message and total count.
 */
package com.dalvolin.service.network.response.ilmedeen.category

import androidx.annotation.Keep

@Keep
data class IlmeDeenCategoryResponse(
    val Data: List<Data>,
    val Message: String,
    val Success: Boolean,
    val TotalData: Int
)
