package com.dalvolin.service.models.prayerlearning

import androidx.annotation.Keep

/**
 * One part of a prayer: how many rak'ahs and the colour resource of its button.
 */
@Keep
data class Rakat(
    val rakat: Int,
    val color: Int
)
