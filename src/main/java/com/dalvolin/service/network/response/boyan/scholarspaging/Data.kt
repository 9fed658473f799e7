/*
 * One scholar entry; ECount alone is mutable and nullable, and it is zero when the constructor
 * omits it.
 */
package com.dalvolin.service.network.response.boyan.scholarspaging

import androidx.annotation.Keep

@Keep
data class Data(
    val Id: Int,
    val ImageUrl: String,
    val Name: String,
    val contentBaseUrl: String,
    var ECount: Int? = 0
)
