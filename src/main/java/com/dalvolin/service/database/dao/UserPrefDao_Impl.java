/*
 * Runs the userpref table's SQL behind UserPrefDao. The constructor builds two reusable
 * statements: an INSERT OR REPLACE adapter writing all nine columns, and a shared UPDATE of the
 * two token columns of row 1. insert and updateToken each run in a transaction that commits only
 * when the statement returns normally; getData maps the id 1 row back into a UserPref, turning
 * integer flags into booleans.
 */
package com.dalvolin.service.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.UserPref;

/**
 * Implements UserPrefDao over the userpref table.
 */
public final class UserPrefDao_Impl extends UserPrefDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<UserPref> __insertionAdapterOfUserPref;

    public final SharedSQLiteStatement __preparedStmtOfUpdateToken;

    public UserPrefDao_Impl(RoomDatabase __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfUserPref = new EntityInsertionAdapter<UserPref>(__db2) {
            @Override
            public String createQuery() {
                // OR REPLACE: when the id already exists the old row is deleted and this one
                // inserted, so a field left null becomes NULL rather than keeping its old value.
                return "INSERT OR REPLACE INTO `userpref` (`id`,`language`,`location_setting`,`token`,`username`,`refresh_token`,`location_city`,`location_country`,`tasbeeh_sound`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserPref userPref) {
                // id is bound as given, so a UserPref with id 1 replaces the row the other methods
                // read, while any other id adds a separate row.
                statement.bindLong(1, userPref.id);
                if (userPref.language == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, userPref.language);
                }
                // Booleans are stored as 1 or 0; getData reads any nonzero value as true.
                statement.bindLong(3, userPref.location_setting ? 1 : 0);
                bindText(statement, 4, userPref.token);
                bindText(statement, 5, userPref.username);
                bindText(statement, 6, userPref.refresh_token);
                bindText(statement, 7, userPref.location_city);
                bindText(statement, 8, userPref.location_country);
                statement.bindLong(9, userPref.tasbeeh_sound ? 1 : 0);
            }
        };
        this.__preparedStmtOfUpdateToken = new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                // Only the two token columns change; every other column of row 1 keeps its value,
                // unlike insert.
                return "UPDATE userpref SET token = ?, refresh_token = ? WHERE id = 1";
            }
        };
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Writes the row, replacing any row with the same id, and returns its row id.
     */
    @Override
    public final long insert(UserPref userPref) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long rowId = this.__insertionAdapterOfUserPref.insertAndReturnId(userPref);
            this.__db.setTransactionSuccessful();
            return rowId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Replaces both tokens of row 1 and returns the number of rows changed (0 while the table is
     * empty).
     */
    @Override
    public final int updateToken(String token, String refreshToken) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens and released in the outer
        // finally, so it goes back for reuse even when the update throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateToken.acquire();
        bindText(statement, 1, token);
        bindText(statement, 2, refreshToken);
        try {
            this.__db.beginTransaction();
            try {
                // If this throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back.
                int count = statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return count;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateToken.release(statement);
        }
    }

    /**
     * Reads row 1, or null while the table is still empty.
     */
    @Override
    public final UserPref getData() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM userpref WHERE id = 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = this.__db.query(query, null);
        try {
            // Indices are resolved before moveToFirst, so a missing column throws even when the
            // table is empty.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int locationSettingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_setting");
            int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
            int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
            int refreshTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "refresh_token");
            int locationCityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_city");
            int locationCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_country");
            int tasbeehSoundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tasbeeh_sound");
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Arguments follow the INSERT's column order, so a row written by insert reads back
            // field for field; for example, location_setting stored as 1 comes back true.
            return new UserPref(cursor.getInt(idIndex), cursor.getString(languageIndex), cursor.getInt(locationSettingIndex) != 0, cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex), cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex), cursor.isNull(refreshTokenIndex) ? null : cursor.getString(refreshTokenIndex), cursor.isNull(locationCityIndex) ? null : cursor.getString(locationCityIndex), cursor.isNull(locationCountryIndex) ? null : cursor.getString(locationCountryIndex), cursor.getInt(tasbeehSoundIndex) != 0);
        } finally {
            cursor.close();
            query.release();
        }
    }
}
