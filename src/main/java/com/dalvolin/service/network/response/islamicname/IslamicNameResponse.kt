/*
 * Holds a reply envelope: optional Data list, message, success flag and total count.
 */
package com.dalvolin.service.network.response.islamicname

import androidx.annotation.Keep

@Keep
data class IslamicNameResponse(
    val Data: List<Data>?,
    val Message: String,
    val Success: Boolean,
    val TotalData: Int
)
