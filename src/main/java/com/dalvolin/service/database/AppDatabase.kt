package com.dalvolin.service.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dalvolin.service.database.dao.FavMenuDao
import com.dalvolin.service.database.dao.PlayerSettingDao
import com.dalvolin.service.database.dao.PrayerNotificationDao
import com.dalvolin.service.database.dao.PrayerTimesDao
import com.dalvolin.service.database.dao.TasbeehDao
import com.dalvolin.service.database.dao.UserPrefDao

/**
 * Room builds the schema from this entity list; any schema change needs a higher version and a
 * matching migration.
 */
@Database(
    entities = [],
    version = 1
)
@TypeConverters(value = [])
abstract class AppDatabase : RoomDatabase(){

    /**
     * Room generates these DAO implementations, and callers get them from the built database
     * instance.
     */
    abstract fun userPrefDao(): UserPrefDao
    abstract fun prayerTimesDao(): PrayerTimesDao
    abstract fun prayerNotificationDao(): PrayerNotificationDao
    abstract fun favMenuDao(): FavMenuDao
    abstract fun playerSettingDao(): PlayerSettingDao
    abstract fun tasbeehDao(): TasbeehDao
}
