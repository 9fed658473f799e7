package com.dalvolin.service.models.quran.quranplayer

import androidx.annotation.Keep

/**
 * One row of a single-choice list (fonts, calculation methods …).
 */
@Keep
data class PlayerCommonSelectionData(
    val id: Int,
    val title: String,
    var isSelected: Boolean = false,
    val description: String? = null,
    val imageUrl: String? = null,
    val fontId: Int = 0,
    val language: String = ""
) {
    /** Built with the description line under the name the prayer-setting lists give it. */
    constructor(id: Int, title: String, isSelected: Boolean, details: String) :
        this(id, title, isSelected, description = details)

    /** The description line, empty when there is none. */
    val details: String get() = description.orEmpty()
}
