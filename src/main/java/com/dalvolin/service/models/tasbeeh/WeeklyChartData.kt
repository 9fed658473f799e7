package com.dalvolin.service.models.tasbeeh

/**
 * One day's bar of the tasbeeh chart: date is "yyyy-MM-dd".
 */
data class WeeklyChartData(
    val date: String,
    val totalDuaCount: Int
)
