package com.dalvolin.service.models.common

import androidx.annotation.Keep

/**
 * Reading settings: font sizes in percent of the default (100 = default) and the Arabic font
 * (1, 2 or 3).
 */
@Keep
data class ContentSetting(
    var banglaFontSize: Float = 100f,
    var englishFontSize: Float = 100f,
    var arabicFontSize: Float = 100f,
    var arabicFont: Int = 1
)
