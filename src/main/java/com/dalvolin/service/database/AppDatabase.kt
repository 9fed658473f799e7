/*
 * Room database holding six entity tables, each reached through its own abstract DAO getter, which
 * Room implements when the project is built.
 */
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
import com.dalvolin.service.database.entity.FavoriteMenu
import com.dalvolin.service.database.entity.PlayerSettingPref
import com.dalvolin.service.database.entity.PrayerNotification
import com.dalvolin.service.database.entity.PrayerTimes
import com.dalvolin.service.database.entity.Tasbeeh
import com.dalvolin.service.database.entity.UserPref

/**
 * Changing any listed entity's schema requires raising the version, and Room then needs a
 * migration or a destructive fallback on the builder, or it throws when the database is opened.
 */
@Database(
    entities = [UserPref::class, FavoriteMenu::class, PrayerNotification::class, PrayerTimes::class, Tasbeeh::class, PlayerSettingPref::class],
    version = 27
)
/**
 * Registers no type converters, so every entity field must be a type that Room stores natively.
 */
@TypeConverters(value = [])
abstract class AppDatabase : RoomDatabase(){

    abstract fun userPrefDao(): UserPrefDao
    abstract fun prayerTimesDao(): PrayerTimesDao
    abstract fun prayerNotificationDao(): PrayerNotificationDao
    abstract fun favMenuDao(): FavMenuDao
    abstract fun playerSettingDao(): PlayerSettingDao
    abstract fun tasbeehDao(): TasbeehDao
}
