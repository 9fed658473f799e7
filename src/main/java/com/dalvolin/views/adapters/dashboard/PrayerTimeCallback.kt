package com.dalvolin.views.adapters.dashboard

/**
 * Events a prayer-time view reports to its host; an implementer must handle all five.
 */
interface PrayerTimeCallback {
    fun onRefresh()
    fun onSettingsClicked()
    fun onPrayerSelected(start: String, isEnabled : Boolean)
    fun onAlarmChanged(isEnabled : Boolean)
    /** Whether the tracker holds the prayer prayerTag ("pt1".."pt6") as prayed today. */
    fun isPrayed(prayerTag: String): Boolean
}
