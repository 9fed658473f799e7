package com.dalvolin.service.models.share

import androidx.annotation.Keep

/**
 * A text colour offered on the share screen, as "#RRGGBB".
 */
@Keep
data class ColorList(
    val colorCode: String
)
