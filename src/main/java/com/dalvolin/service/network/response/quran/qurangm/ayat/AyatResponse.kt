/*
 * Models a paged ayat reply: data payload, message, pagination details and a success flag.
 */
package com.dalvolin.service.network.response.quran.qurangm.ayat

import androidx.annotation.Keep
import com.dalvolin.service.network.response.paging.Pagination

@Keep
data class AyatResponse(
    val Data: Data,
    val Message: String,
    val Pagination: Pagination,
    val Success: Boolean
)
