/*
 * Optional hooks a prayer time list raises for toggles, navigation, refresh, alarms and row
 * clicks. Every method has an empty body.
 */
package com.dalvolin.service.callback

import android.widget.RadioButton

interface PrayerTimeAdapterCallback {
    fun onPrayerTimeChanged(name: String, time: String, action: Boolean) {}

    fun onPrayerNameClick(prayerName: String) {}

    fun onTimeRefresh() {}

    fun onPrayerAlarmOn() {}

    fun onPrayerAlarmOff() {}

    fun onCalendarOpen() {}

    fun onSettingsOpen() {}

    fun onLocationClick() {}

    fun onDateChange() {}

    fun leftBtnClick() {}

    fun rightBtnClick() {}

    fun goToMuezinDirectory(gender: Int) {}

    fun prayerNotificationClicked(position: Int) {}

    /**
     * Passes the RadioButton view itself along with the row position and checked flag, so the
     * receiver gets the widget and not only its state.
     */
    fun prayerCheckClicked(position: Int, radio: RadioButton, checked: Boolean) {}
}
