package com.dalvolin.service.database

import android.content.SharedPreferences
import com.dalvolin.service.models.common.ContentSetting
import com.dalvolin.service.models.prayer_time.PrayerNotificationSetting
import com.dalvolin.service.models.prayer_time.PrayerNotificationState
import com.dalvolin.service.network.response.prayertimes.LocationwisePrayerTimes
import com.google.gson.Gson

/**
 * Settings kept as JSON in the "DeenPreference" shared preferences. BaseApplication sets
 * preferences and gson in onCreate; a value never saved reads as its class defaults.
 */
object AppPreference {

    lateinit var preferences: SharedPreferences
    lateinit var gson: Gson

    private const val KEY_LOCATION = "location"
    private const val KEY_PRAYER_TIMES = "prayer_times"
    private const val KEY_PRAYER_NOTIFICATION_SETTING = "prayer_notification_setting"
    private const val KEY_PRAYER_NOTIFICATION_STATE = "prayer_notification_state"
    private const val KEY_CONTENT_SETTING = "content_setting"

    fun getPreference(): SharedPreferences = preferences

    private fun <T> read(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, type) }

    private fun save(key: String, value: Any) {
        preferences.edit().putString(key, gson.toJson(value)).apply()
    }

    /** The user's saved location; latitude and longitude are null until one is saved. */
    fun getLocation(): UserLocation = read(KEY_LOCATION, UserLocation::class.java) ?: UserLocation()

    fun saveLocation(location: UserLocation) = save(KEY_LOCATION, location)

    /** Name of the saved location (city or state), or null if none is saved. */
    fun getSavedLocation(): String? = getLocation().city

    /** Country of the saved location; Bangladesh until another is saved. */
    val country: String
        get() = getLocation().country ?: "Bangladesh"

    /** The day's prayer times last saved, with prayerDate and state telling which day and place. */
    fun getPrayerTimes(): LocationwisePrayerTimes =
        read(KEY_PRAYER_TIMES, LocationwisePrayerTimes::class.java) ?: LocationwisePrayerTimes()

    fun savePrayerTimes(prayerTimes: LocationwisePrayerTimes) = save(KEY_PRAYER_TIMES, prayerTimes)

    fun getPrayerNotificationSetting(): PrayerNotificationSetting =
        read(KEY_PRAYER_NOTIFICATION_SETTING, PrayerNotificationSetting::class.java) ?: PrayerNotificationSetting()

    fun savePrayerNotificationSetting(setting: PrayerNotificationSetting) =
        save(KEY_PRAYER_NOTIFICATION_SETTING, setting)

    fun loadPrayerNotificationState(): PrayerNotificationState =
        read(KEY_PRAYER_NOTIFICATION_STATE, PrayerNotificationState::class.java) ?: PrayerNotificationState()

    fun savePrayerNotificationState(state: PrayerNotificationState) =
        save(KEY_PRAYER_NOTIFICATION_STATE, state)

    /** Font and size settings of content text. */
    fun getContentSetting(): ContentSetting =
        read(KEY_CONTENT_SETTING, ContentSetting::class.java) ?: ContentSetting()
}

/**
 * A saved location: coordinates plus the place name and country shown with them.
 */
data class UserLocation(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val city: String? = null,
    val country: String? = null
)
