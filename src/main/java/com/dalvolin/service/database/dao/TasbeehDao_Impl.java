/*
 * Runs the tasbeeh table's SQL behind TasbeehDao. Writes use two Room adapters built in the
 * constructor, an insert and an update keyed on id, both filled by bindColumns in the same
 * 13-column order and each run in its own transaction. Reads acquire a RoomSQLiteQuery, bind its
 * arguments and hand it to readList for full rows, readCount for one summed integer, or an inline
 * loop for chart data; each closes the cursor and releases the query in finally.
 */
package com.dalvolin.service.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.Tasbeeh;
import com.dalvolin.service.models.tasbeeh.WeeklyChartData;

import java.util.ArrayList;

/**
 * Implements TasbeehDao over the tasbeeh table.
 */
public final class TasbeehDao_Impl extends TasbeehDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<Tasbeeh> __insertionAdapterOfTasbeeh;

    public final EntityDeletionOrUpdateAdapter<Tasbeeh> __updateAdapterOfTasbeeh;

    public TasbeehDao_Impl(RoomDatabase __db2) {
        this.__db = __db2;
        // nullif turns an id of 0 into NULL, so a new row gets its id from SQLite.
        this.__insertionAdapterOfTasbeeh = new EntityInsertionAdapter<Tasbeeh>(__db2) {
            @Override
            public String createQuery() {
                // OR ABORT: a constraint failure, such as an id already in the table, makes the
                // insert throw instead of replacing the row.
                return "INSERT OR ABORT INTO `tasbeeh` (`id`,`dua`,`dua_bn`,`dua_arb`,`track1`,`track2`,`track3`,`dua_count`,`daily_count`,`date`,`duaid`,`timestamp`,`audioUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Tasbeeh tasbeeh) {
                bindColumns(statement, tasbeeh);
            }
        };
        this.__updateAdapterOfTasbeeh = new EntityDeletionOrUpdateAdapter<Tasbeeh>(__db2) {
            @Override
            public String createQuery() {
                // SET rewrites id from position 1 while WHERE matches on position 14; both get the
                // same value, so the key never changes.
                return "UPDATE OR ABORT `tasbeeh` SET `id` = ?,`dua` = ?,`dua_bn` = ?,`dua_arb` = ?,`track1` = ?,`track2` = ?,`track3` = ?,`dua_count` = ?,`daily_count` = ?,`date` = ?,`duaid` = ?,`timestamp` = ?,`audioUrl` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Tasbeeh tasbeeh) {
                bindColumns(statement, tasbeeh);
                // An id of 0, or one not in the table, matches no row and the update changes
                // nothing.
                statement.bindLong(14, tasbeeh.id);
            }
        };
    }

    /**
     * Positions 1 to 13 follow the column order of both statements above.
     */
    private static void bindColumns(SupportSQLiteStatement statement, Tasbeeh tasbeeh) {
        // Example: a Tasbeeh with id 0 inserts with a fresh id chosen by SQLite; with id 5 it
        // inserts as 5, or aborts if 5 already exists.
        statement.bindLong(1, tasbeeh.id);
        // bindText writes SQL NULL for a null field instead of passing null to bindString.
        bindText(statement, 2, tasbeeh.dua);
        bindText(statement, 3, tasbeeh.dua_bn);
        bindText(statement, 4, tasbeeh.dua_arb);
        statement.bindLong(5, tasbeeh.track1);
        statement.bindLong(6, tasbeeh.track2);
        statement.bindLong(7, tasbeeh.track3);
        statement.bindLong(8, tasbeeh.dua_count);
        statement.bindLong(9, tasbeeh.daily_count);
        bindText(statement, 10, tasbeeh.date);
        statement.bindLong(11, tasbeeh.duaid);
        // timestamp is bound and read as a long; it orders the newest-first queries and picks the
        // rows kept by getRecentTasbeeh.
        statement.bindLong(12, tasbeeh.timestamp);
        bindText(statement, 13, tasbeeh.audioUrl);
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * A null date binds NULL; since comparisons with NULL are never true in SQL, such a query
     * matches no rows, and the sum queries return 0.
     */
    private static void bindNullableText(RoomSQLiteQuery query, int index, String value) {
        if (value == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, value);
        }
    }

    @Override
    public final long insert(Tasbeeh tasbeeh) {
        // Throws if the calling thread is inside a suspending transaction, where this blocking
        // call is not allowed.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the transaction back; otherwise the new row id is returned.
            long rowId = this.__insertionAdapterOfTasbeeh.insertAndReturnId(tasbeeh);
            this.__db.setTransactionSuccessful();
            return rowId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int update(Tasbeeh tasbeeh) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows updated: 1 when the id exists, 0 otherwise.
            int count = this.__updateAdapterOfTasbeeh.handle(tasbeeh);
            this.__db.setTransactionSuccessful();
            return count;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final ArrayList getTasbeehByDuaId(int duaId, String date) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tasbeeh WHERE duaid = ? AND date = ?", 2);
        query.bindLong(1, duaId);
        bindNullableText(query, 2, date);
        return readList(query);
    }

    @Override
    public final ArrayList getRecentTasbeeh() {
        // For each row the subquery finds the highest timestamp of its duaid and keeps the row
        // only if it matches. Example: duaid 3 with timestamps 100 and 250 yields just the 250
        // row; two rows tied at the maximum both come back.
        return readList(RoomSQLiteQuery.acquire("SELECT * FROM tasbeeh t WHERE timestamp = (SELECT MAX(timestamp) FROM tasbeeh WHERE duaid = t.duaid) ORDER BY timestamp DESC", 0));
    }

    @Override
    public final ArrayList getTasbeehByDate(String date) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tasbeeh WHERE date = ? ORDER BY timestamp DESC", 1);
        bindNullableText(query, 1, date);
        return readList(query);
    }

    @Override
    public final ArrayList getDailyCountsBetween(String startDate, String endDate) {
        // BETWEEN includes both ends and compares text, which follows date order for yyyy-MM-dd; a
        // start and end six days apart covers seven days. Dates with no rows are left out of the
        // result, not returned as 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT date, SUM(daily_count) AS totalDuaCount FROM tasbeeh WHERE date BETWEEN ? AND ? GROUP BY date ORDER BY date", 2);
        bindNullableText(query, 1, startDate);
        bindNullableText(query, 2, endDate);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = this.__db.query(query, null);
        try {
            ArrayList<WeeklyChartData> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Read by position: column 0 is the date and column 1 the summed count, in SELECT
                // order.
                arrayList.add(new WeeklyChartData(cursor.getString(0), cursor.getInt(1)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ArrayList getRecentTasbeehBetween(String startDate, String endDate) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tasbeeh WHERE date BETWEEN ? AND ? ORDER BY timestamp DESC", 2);
        bindNullableText(query, 1, startDate);
        bindNullableText(query, 2, endDate);
        return readList(query);
    }

    @Override
    public final int getTotalCount() {
        // IFNULL turns the NULL that SUM gives over no rows into 0.
        return readCount(RoomSQLiteQuery.acquire("SELECT IFNULL(SUM(daily_count), 0) FROM tasbeeh", 0));
    }

    @Override
    public final int getCountByDate(String date) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT IFNULL(SUM(daily_count), 0) FROM tasbeeh WHERE date = ?", 1);
        bindNullableText(query, 1, date);
        return readCount(query);
    }

    @Override
    public final int getCountBetween(String startDate, String endDate) {
        // Same inclusive range as getDailyCountsBetween, summed into one total.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT IFNULL(SUM(daily_count), 0) FROM tasbeeh WHERE date BETWEEN ? AND ?", 2);
        bindNullableText(query, 1, startDate);
        bindNullableText(query, 2, endDate);
        return readCount(query);
    }

    /**
     * Runs a single-value query; no row reads as 0.
     */
    private int readCount(RoomSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = this.__db.query(query, null);
        try {
            // An aggregate without GROUP BY yields one row, so the 0 fallback only covers an empty
            // cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            // release returns the query to Room's pool, so it must not be touched after this.
            query.release();
        }
    }

    /**
     * Reads every row of the query in cursor order. No rows give an empty list, not null.
     */
    private ArrayList readList(RoomSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = this.__db.query(query, null);
        try {
            // Column indices are resolved by name once, before the loop; if any of the 13 columns
            // is absent, getColumnIndexOrThrow throws and no list is returned.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int duaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dua");
            int duaBnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dua_bn");
            int duaArbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dua_arb");
            int track1Index = CursorUtil.getColumnIndexOrThrow(cursor, "track1");
            int track2Index = CursorUtil.getColumnIndexOrThrow(cursor, "track2");
            int track3Index = CursorUtil.getColumnIndexOrThrow(cursor, "track3");
            int duaCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dua_count");
            int dailyCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "daily_count");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int duaidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duaid");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int audioUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioUrl");
            ArrayList<Tasbeeh> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow the entity's constructor order; timestamp uses getLong so
                // values beyond the int range are kept whole.
                arrayList.add(new Tasbeeh(cursor.getInt(idIndex), cursor.getString(duaIndex), cursor.getString(duaBnIndex), cursor.getString(duaArbIndex), cursor.getInt(track1Index), cursor.getInt(track2Index), cursor.getInt(track3Index), cursor.getInt(duaCountIndex), cursor.getInt(dailyCountIndex), cursor.getString(dateIndex), cursor.getInt(duaidIndex), cursor.getLong(timestampIndex), cursor.getString(audioUrlIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
