/*
 * Profile lookup envelope; Data may be null, so callers must check it.
 */
package com.dalvolin.service.network.response.profile

import androidx.annotation.Keep

@Keep
data class ProfileResponse(
    val Data: Data?,
    val Message: String,
    val Success: Boolean
)
