/*
 * Binds a PrayerTimes entity into an insert on prayer_times that replaces any row it conflicts
 * with. Its column list, placeholder order and binding rules match the aborting insert adapter,
 * and only the conflict clause differs. The two adapters must therefore change together, or one
 * table would be written in two different layouts.
 */
package com.dalvolin.service.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.PrayerTimes;

class PrayerTimesDao_Impl$2 extends EntityInsertionAdapter<PrayerTimes> {
    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // OR REPLACE deletes whichever existing row conflicts, for example one with the same id,
        // and then inserts this one. Saving an entity with id 3 therefore overwrites row 3. An id
        // of 0 still becomes NULL through nullif.
        return "INSERT OR REPLACE INTO `prayer_times` (`id`,`Asr`,`Date`,`Day`,`Fajr`,`Isha`,`Ishrak`,`IslamicDate`,`Juhr`,`Magrib`,`Noon`,`Sehri`,`Sunrise`,`Tahajjut`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PrayerTimes obj) {
        PrayerTimes prayerTimes = (PrayerTimes) obj;
        // Index order must match the column list in createQuery(), exactly as in the other insert adapter.
        supportSQLiteStatement.bindLong(1, prayerTimes.id);
        // A null string field is bound as SQL NULL. A non-null one, even an empty string, is
        // stored as text.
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
        // Day and id have no null branch, so both always bind as numbers.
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
    }

    public PrayerTimesDao_Impl$2(RoomDatabase roomDatabase) {
        // The base adapter receives the database, and this adapter's statement is run against that
        // database.
        super(roomDatabase);
    }
}
