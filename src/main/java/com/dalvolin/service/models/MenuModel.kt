package com.dalvolin.service.models

import androidx.annotation.Keep

/**
 * A feature menu entry: icon drawable, title and the tag that names the feature.
 */
@Keep
data class MenuModel(
    val iconRes: Int,
    val title: String,
    val tag: String
)
