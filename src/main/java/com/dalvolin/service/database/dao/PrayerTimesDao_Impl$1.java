package com.dalvolin.service.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.PrayerTimes;

/**
 * Binds one PrayerTimes to the OR ABORT insert. A conflict on a unique key stops the statement and
 * fails the insert.
 */
class PrayerTimesDao_Impl$1 extends EntityInsertionAdapter<PrayerTimes> {
    @Override // androidx.room.EntityInsertionAdapter
    public final String c() {
        // nullif(?, 0) stores an id of 0 as NULL, so a new entity with id 0 gets a key from SQLite
        // when id is an integer primary key. Any other id is inserted as given.
        return "INSERT OR ABORT INTO `prayer_times` (`id`,`Asr`,`Date`,`Day`,`Fajr`,`Isha`,`Ishrak`,`IslamicDate`,`Juhr`,`Magrib`,`Noon`,`Sehri`,`Sunrise`,`Tahajjut`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void e(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        PrayerTimes prayerTimes = (PrayerTimes) obj;
        // Parameter indices 1 to 14 follow the column list in c(). Reordering either side silently
        // shifts values into the wrong columns.
        supportSQLiteStatement.Z(1, prayerTimes.id);
        // Each text field takes one of two calls depending on null. id and day are ints and have
        // no null case.
        if (prayerTimes.asr == null) {
            supportSQLiteStatement.Q0(2);
        } else {
            supportSQLiteStatement.v(2, prayerTimes.asr);
        }
        // Index 3 is Date, the column getByDate filters on.
        if (prayerTimes.date == null) {
            supportSQLiteStatement.Q0(3);
        } else {
            supportSQLiteStatement.v(3, prayerTimes.date);
        }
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

    public PrayerTimesDao_Impl$1(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
