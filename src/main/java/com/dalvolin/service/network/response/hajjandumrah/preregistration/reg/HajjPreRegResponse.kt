/*
 * Wraps one Data record with Message, Success and TotalData, whose capitalised names Gson reads as
 * JSON keys.
 */
package com.dalvolin.service.network.response.hajjandumrah.preregistration.reg

import androidx.annotation.Keep

@Keep
data class HajjPreRegResponse(
    val Data: Data,
    val Message: String,
    val Success: Boolean,
    val TotalData: Int
)
