package com.dalvolin.service.models.quran

import androidx.annotation.Keep

/**
 * One entry of a three-dot menu: type is the action key ("copy", "share", "download" …), icon a
 * drawable resource id.
 */
@Keep
data class OptionList(
    val type: String,
    val icon: Int,
    val title: String
)
