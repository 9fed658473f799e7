package com.dalvolin.service.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.PrayerTimes;

/**
 * Same bindings as the OR ABORT insert, but with OR REPLACE. A row that conflicts on a unique key
 * is removed and the new row is written in its place.
 */
class PrayerTimesDao_Impl$2 extends EntityInsertionAdapter<PrayerTimes> {
    @Override // androidx.room.EntityInsertionAdapter
    public final String c() {
        // With nullif(?, 0), an id of 0 still inserts a new row instead of replacing the row whose
        // id is 0.
        return "INSERT OR REPLACE INTO `prayer_times` (`id`,`Asr`,`Date`,`Day`,`Fajr`,`Isha`,`Ishrak`,`IslamicDate`,`Juhr`,`Magrib`,`Noon`,`Sehri`,`Sunrise`,`Tahajjut`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void e(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        PrayerTimes prayerTimes = (PrayerTimes) obj;
        // Index order must match the column list in c(), exactly as in the other insert adapter.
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
        // Day is an int and is bound unconditionally at index 4.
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
    }

    public PrayerTimesDao_Impl$2(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
