/*
 * Deletes one prayer_times row by its id: createQuery() supplies the single-placeholder DELETE and
 * bind() fills it from the entity.
 */
package com.dalvolin.service.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.PrayerTimes;

class PrayerTimesDao_Impl$3 extends EntityDeletionOrUpdateAdapter<PrayerTimes> {
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        return "DELETE FROM `prayer_times` WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PrayerTimes obj) {
        // Only id is bound, so the other fields play no part. An entity with id 5 removes row 5,
        // and an id with no row deletes nothing.
        supportSQLiteStatement.bindLong(1, ((PrayerTimes) obj).id);
    }

    public PrayerTimesDao_Impl$3(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
