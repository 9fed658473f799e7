package com.dalvolin.views.prayertimes

/**
 * The notification switch was turned on: every prayer's alarm is scheduled again with the
 * settings screen's current setting.
 */
suspend fun updatePrayerTimeSettingState(fragment: PrayerTimeSettingFragment) {
    val setting = fragment.prayerNotificationSetting
    PrayerTimeNotification.instance().updateSettings(
        fajrEnabled = setting.fajr,
        dhuhrEnabled = setting.dhuhr,
        asrEnabled = setting.asr,
        maghribEnabled = setting.maghrib,
        ishaEnabled = setting.isha,
        setting
    )
}
