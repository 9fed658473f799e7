package com.dalvolin.service.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.PrayerTimes;

/**
 * Updates the row matching the entity's id, overwriting all fourteen columns. OR ABORT stops the
 * statement if the new values break a constraint.
 */
class PrayerTimesDao_Impl$4 extends EntityDeletionOrUpdateAdapter<PrayerTimes> {
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String c() {
        // There are fifteen placeholders: 1 to 14 are the SET values in column order, and 15 is
        // the WHERE id.
        return "UPDATE OR ABORT `prayer_times` SET `id` = ?,`Asr` = ?,`Date` = ?,`Day` = ?,`Fajr` = ?,`Isha` = ?,`Ishrak` = ?,`IslamicDate` = ?,`Juhr` = ?,`Magrib` = ?,`Noon` = ?,`Sehri` = ?,`Sunrise` = ?,`Tahajjut` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void e(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        PrayerTimes prayerTimes = (PrayerTimes) obj;
        // id is bound both here and at index 15 from the same field, so an update can never move a
        // row to a different id.
        supportSQLiteStatement.Z(1, prayerTimes.id);
        if (prayerTimes.asr == null) {
            supportSQLiteStatement.Q0(2);
        } else {
            supportSQLiteStatement.v(2, prayerTimes.asr);
        }
        if (prayerTimes.date == null) {
            supportSQLiteStatement.Q0(3);
        } else {
            supportSQLiteStatement.v(3, prayerTimes.date);
        }
        // Day is an int and is always bound, never null.
        supportSQLiteStatement.Z(4, prayerTimes.day);
        if (prayerTimes.fajr == null) {
            supportSQLiteStatement.Q0(5);
        } else {
            supportSQLiteStatement.v(5, prayerTimes.fajr);
        }
        if (prayerTimes.isha == null) {
            supportSQLiteStatement.Q0(6);
        } else {
            supportSQLiteStatement.v(6, prayerTimes.isha);
        }
        if (prayerTimes.ishrak == null) {
            supportSQLiteStatement.Q0(7);
        } else {
            supportSQLiteStatement.v(7, prayerTimes.ishrak);
        }
        if (prayerTimes.islamicDate == null) {
            supportSQLiteStatement.Q0(8);
        } else {
            supportSQLiteStatement.v(8, prayerTimes.islamicDate);
        }
        if (prayerTimes.juhr == null) {
            supportSQLiteStatement.Q0(9);
        } else {
            supportSQLiteStatement.v(9, prayerTimes.juhr);
        }
        if (prayerTimes.magrib == null) {
            supportSQLiteStatement.Q0(10);
        } else {
            supportSQLiteStatement.v(10, prayerTimes.magrib);
        }
        if (prayerTimes.noon == null) {
            supportSQLiteStatement.Q0(11);
        } else {
            supportSQLiteStatement.v(11, prayerTimes.noon);
        }
        if (prayerTimes.sehri == null) {
            supportSQLiteStatement.Q0(12);
        } else {
            supportSQLiteStatement.v(12, prayerTimes.sehri);
        }
        if (prayerTimes.sunrise == null) {
            supportSQLiteStatement.Q0(13);
        } else {
            supportSQLiteStatement.v(13, prayerTimes.sunrise);
        }
        if (prayerTimes.tahajjut == null) {
            supportSQLiteStatement.Q0(14);
        } else {
            supportSQLiteStatement.v(14, prayerTimes.tahajjut);
        }
        // An id with no matching row updates nothing and raises no error.
        supportSQLiteStatement.Z(15, prayerTimes.id);
    }

    public PrayerTimesDao_Impl$4(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
