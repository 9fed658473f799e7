package com.dalvolin.service.models.more

import androidx.annotation.Keep

/**
 * A home-screen widget style and the drawable previewing it.
 */
@Keep
data class WidgetSelection(
    val id: Int,
    val image: Int
)
