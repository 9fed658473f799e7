package com.dalvolin.service.models

import com.dalvolin.service.database.entity.Tasbeeh
import com.dalvolin.service.database.entity.UserPref
import com.dalvolin.service.models.tasbeeh.WeeklyChartData

sealed interface TasbeehResource {

    data class DuaData(val data: Tasbeeh?) : TasbeehResource

    data class resetDuaData(val data: Tasbeeh?) : TasbeehResource

    /**
     * The recent duas; the chart data comes along only for the weekly view.
     */
    data class RecentCount(
        val list: List<Tasbeeh>,
        val chartData: ArrayList<WeeklyChartData>? = null
    ) : TasbeehResource

    data class TodayCount(val count: Int) : TasbeehResource

    data class TotalCount(val count: Int) : TasbeehResource

    data class WeeklyCount(val count: Int) : TasbeehResource

    data class userPref(val data: UserPref?) : TasbeehResource
}
