package com.dalvolin.views.adapters.dashboard

/**
 * Events a prayer-time view reports to its host; an implementer must handle all four.
 */
interface PrayerTimeCallback {
    fun onRefresh()
    fun onSettingsClicked()
    fun onPrayerSelected(start: String, isEnabled : Boolean)
    fun onAlarmChanged(isEnabled : Boolean)
}
