/*
 * Wraps the entry list with a success flag, message and total count.
 */
package com.dalvolin.service.network.response.hajjandumrah.subcat

import androidx.annotation.Keep

@Keep
data class SubCatResponse(
    val Data: List<Data>,
    val Message: String,
    val Success: Boolean,
    val TotalData: Int
)
