/*
 * Reads and writes prayer_times rows through a Room database passed in by the caller. The
 * constructor keeps the database and an aborting insert adapter in fields. getByDate() runs a
 * parameterised SELECT on the Date column and builds a PrayerTimes from each cursor row, reading
 * columns by name. Each call borrows a RoomSQLiteQuery and a Cursor and gives both back in a
 * finally block, whatever happens while reading.
 */
package com.dalvolin.service.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.dalvolin.service.database.entity.PrayerTimes;

import java.util.ArrayList;

public final class PrayerTimesDao_Impl extends PrayerTimesDao {
    public final RoomDatabase __db;
    /**
     * Holds the INSERT OR ABORT adapter defined in PrayerTimesDao_Impl$1, which is bound to the
     * same database as __db.
     */
    public final EntityInsertionAdapter<PrayerTimes> __insertionAdapterOfPrayerTimes;

    public PrayerTimesDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPrayerTimes = new PrayerTimesDao_Impl$1(roomDatabase);
        // The remaining adapters are created but not kept.
        new PrayerTimesDao_Impl$2(roomDatabase);
        new PrayerTimesDao_Impl$3(roomDatabase);
        new PrayerTimesDao_Impl$4(roomDatabase);
    }

    @Override // com.dalvolin.service.database.dao.PrayerTimesDao
    public ArrayList getByDate(String str) {
        // acquire hands out a pooled query sized for one argument. It must be released after use,
        // which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from prayer_times where Date=?", 1);
        // A null date binds NULL, and Date=NULL is never true in SQL, so a null argument returns
        // an empty list instead of throwing.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = this.__db.query(query, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws at this point instead of letting the loop read the wrong data.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int asrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Asr");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Date");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Day");
            int fajrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Fajr");
            int ishaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Isha");
            int ishrakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Ishrak");
            int islamicDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IslamicDate");
            int juhrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Juhr");
            int magribIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Magrib");
            int noonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Noon");
            int sehriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Sehri");
            int sunriseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Sunrise");
            int tahajjutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Tahajjut");
            int count = cursor.getCount();
            // The row count presizes the list. With no matching rows the list is empty, not null.
            ArrayList arrayList = new ArrayList(count);
            while (cursor.moveToNext()) {
                // Every text column is checked with isNull first, so a NULL stays null in the
                // entity. id and Day are read with getInt and have no such check.
                arrayList.add(new PrayerTimes(cursor.getInt(idIndex), cursor.isNull(asrIndex) ? null : cursor.getString(asrIndex), cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex), cursor.getInt(dayIndex), cursor.isNull(fajrIndex) ? null : cursor.getString(fajrIndex), cursor.isNull(ishaIndex) ? null : cursor.getString(ishaIndex), cursor.isNull(ishrakIndex) ? null : cursor.getString(ishrakIndex), cursor.isNull(islamicDateIndex) ? null : cursor.getString(islamicDateIndex), cursor.isNull(juhrIndex) ? null : cursor.getString(juhrIndex), cursor.isNull(magribIndex) ? null : cursor.getString(magribIndex), cursor.isNull(noonIndex) ? null : cursor.getString(noonIndex), cursor.isNull(sehriIndex) ? null : cursor.getString(sehriIndex), cursor.isNull(sunriseIndex) ? null : cursor.getString(sunriseIndex), cursor.isNull(tahajjutIndex) ? null : cursor.getString(tahajjutIndex)));
            }
            return arrayList;
        } finally {
            // Both the cursor close and the query release run even when reading throws, so neither
            // the cursor nor the pooled query is left open.
            cursor.close();
            query.release();
        }
    }
}
