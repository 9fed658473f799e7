package com.dalvolin.service.database.dao

import androidx.room.Dao

/**
 * DAO of the prayer_notification table; no caller queries it yet.
 */
@Dao
abstract class PrayerNotificationDao
