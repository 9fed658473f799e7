/*
 * Binds a PrayerTimes entity into a fourteen-column insert on the prayer_times table that aborts
 * on a constraint conflict. The owning DAO takes the SQL from createQuery() and then calls bind()
 * to fill each placeholder for every row it inserts. Fields map one to one onto columns: id and
 * Day are bound as numbers, and every other field is bound as text or NULL.
 */
package com.dalvolin.service.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.PrayerTimes;

class PrayerTimesDao_Impl$1 extends EntityInsertionAdapter<PrayerTimes> {
    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted with a NULL
        // id, while id 12 is stored as 12. OR ABORT makes a conflicting row, such as a duplicate
        // key, fail the statement and undo its own changes instead of overwriting the existing
        // row.
        return "INSERT OR ABORT INTO `prayer_times` (`id`,`Asr`,`Date`,`Day`,`Fajr`,`Isha`,`Ishrak`,`IslamicDate`,`Juhr`,`Magrib`,`Noon`,`Sehri`,`Sunrise`,`Tahajjut`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PrayerTimes obj) {
        PrayerTimes prayerTimes = (PrayerTimes) obj;
        // Parameter indices 1 to 14 follow the column list in createQuery(). Reordering either side silently
        // shifts values into the wrong columns.
        supportSQLiteStatement.bindLong(1, prayerTimes.id);
        // Each text field goes through bindNull when it is null, so its column stores SQL NULL
        // instead of null being passed to bindString. The same pattern repeats for every string
        // field below.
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
        // Day is bound without a null check, so it always reaches column 4 as a number. Unlike id
        // it has no nullif in the SQL, so a Day of 0 is stored as 0.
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

    public PrayerTimesDao_Impl$1(RoomDatabase roomDatabase) {
        // The base adapter receives the database, and this adapter's statement runs against that
        // database.
        super(roomDatabase);
    }
}
