package com.dalvolin.service.models.tasbeeh

/**
 * One choice of how many counts make a round (countValue) and its place in the list (countPos).
 */
data class CountCycle(
    val countPos: Int,
    val countValue: Int
)
