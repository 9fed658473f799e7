/*
 * One category entry with its id, image link, name and content base URL.
 */
package com.dalvolin.service.network.response.boyan.categoriespaging

import androidx.annotation.Keep

@Keep
data class Data(
    val Id: Int,
    val ImageUrl: String,
    val category: String,
    val contentBaseUrl: String
)
