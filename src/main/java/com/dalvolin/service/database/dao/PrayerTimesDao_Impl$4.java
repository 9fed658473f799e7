/*
 * Writes every field of a PrayerTimes entity back over the prayer_times row with the same id, and
 * aborts on a constraint conflict. bind() fills fourteen SET placeholders in the column order of
 * createQuery(), then a fifteenth placeholder for the WHERE clause. The SQL and the binding order
 * must therefore change together.
 */
package com.dalvolin.service.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.PrayerTimes;

class PrayerTimesDao_Impl$4 extends EntityDeletionOrUpdateAdapter<PrayerTimes> {
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        // The id is both set and matched, so this statement never changes a row's key. OR ABORT
        // makes a conflict fail the statement and undo its changes. When no row has the id,
        // nothing is updated and the statement itself raises no error.
        return "UPDATE OR ABORT `prayer_times` SET `id` = ?,`Asr` = ?,`Date` = ?,`Day` = ?,`Fajr` = ?,`Isha` = ?,`Ishrak` = ?,`IslamicDate` = ?,`Juhr` = ?,`Magrib` = ?,`Noon` = ?,`Sehri` = ?,`Sunrise` = ?,`Tahajjut` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PrayerTimes obj) {
        PrayerTimes prayerTimes = (PrayerTimes) obj;
        // Index 1 sets id, and indices 2 to 14 follow the SET list in order, with null text fields
        // stored as SQL NULL.
        supportSQLiteStatement.bindLong(1, prayerTimes.id);
        if (prayerTimes.asr == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, prayerTimes.asr);
        }
        if (prayerTimes.date == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, prayerTimes.date);
        }
        supportSQLiteStatement.bindLong(4, prayerTimes.day);
        if (prayerTimes.fajr == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, prayerTimes.fajr);
        }
        if (prayerTimes.isha == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, prayerTimes.isha);
        }
        if (prayerTimes.ishrak == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, prayerTimes.ishrak);
        }
        if (prayerTimes.islamicDate == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, prayerTimes.islamicDate);
        }
        if (prayerTimes.juhr == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, prayerTimes.juhr);
        }
        if (prayerTimes.magrib == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, prayerTimes.magrib);
        }
        if (prayerTimes.noon == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, prayerTimes.noon);
        }
        if (prayerTimes.sehri == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, prayerTimes.sehri);
        }
        if (prayerTimes.sunrise == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, prayerTimes.sunrise);
        }
        if (prayerTimes.tahajjut == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, prayerTimes.tahajjut);
        }
        // Index 15 is the WHERE id. For an entity with id 9, placeholders 1 and 15 both get 9, so
        // the row with id 9 is rewritten in place.
        supportSQLiteStatement.bindLong(15, prayerTimes.id);
    }

    public PrayerTimesDao_Impl$4(RoomDatabase roomDatabase) {
        // The base adapter receives the database, and this update runs against that database.
        super(roomDatabase);
    }
}
