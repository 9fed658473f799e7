/*
 * Holds the RoomDatabase for PrayerNotificationDao, which declares no queries, so the constructor
 * only stores it.
 */
package com.dalvolin.service.database.dao;

import androidx.room.RoomDatabase;

/**
 * Implements PrayerNotificationDao over the prayer_notification table.
 */
public final class PrayerNotificationDao_Impl extends PrayerNotificationDao {
    public final RoomDatabase __db;

    public PrayerNotificationDao_Impl(RoomDatabase __db2) {
        this.__db = __db2;
    }
}
