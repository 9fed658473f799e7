/*
 * Holds one category: its name, id, image URL and type string.
 */
package com.dalvolin.service.network.response.ilmedeen.category

import androidx.annotation.Keep

@Keep
data class Data(
    val Category: String,
    val Id: Int,
    val ImageUrl: String,
    val Type: String
)
