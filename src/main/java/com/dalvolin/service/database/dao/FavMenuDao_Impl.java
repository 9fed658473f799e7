/*
 * Reads and writes the fav_menu table through Room. The constructor builds an insert adapter and a
 * shared DELETE statement on one RoomDatabase. insertAll hands a list to that adapter inside a
 * transaction, and deleteAll runs the shared statement inside a transaction and returns the row
 * count. getFavoriteMenus maps every row of a full-table query into FavoriteMenu objects. Every
 * method first asserts it is not inside a suspending transaction, and each releases what it
 * acquired in a finally block.
 */
package com.dalvolin.service.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.FavoriteMenu;

import java.util.ArrayList;
import java.util.List;

public final class FavMenuDao_Impl extends FavMenuDao {
    /**
     * Database that every query, transaction and statement in this class runs against.
     */
    public final RoomDatabase __db;

    /**
     * Binds each FavoriteMenu to the INSERT OR ABORT statement built by FavMenuInsertAdapter.
     */
    public final EntityInsertionAdapter __insertionAdapterOfFavoriteMenu;

    /**
     * Reused DELETE statement: acquire() hands it out and release() takes it back, so each acquire
     * needs a matching release.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FavMenuDao_Impl(RoomDatabase __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfFavoriteMenu = new FavMenuInsertAdapter(__db2);
        new FavMenuReplaceAdapter(__db2);
        new FavMenuDeleteAdapter(__db2);
        new FavMenuUpdateAdapter(__db2);
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                return "DELETE FROM fav_menu";
            }
        };
    }

    /**
     * Inserts every menu in one transaction; a menu whose id already exists aborts the whole
     * insert.
     */
    @Override
    public final void insertAll(List menus) {
        // Checked before beginTransaction, so a misplaced call throws before any transaction is
        // opened.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFavoriteMenu.insert((Iterable) menus);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Removes every row of fav_menu and returns how many were removed.
     */
    @Override
    public final int deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired outside the transaction and released in the outer finally, so the statement
        // goes back even when the delete or the transaction throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // Returns the number of removed rows: a table of 3 rows gives 3, and an empty
                // table gives 0.
                int count = statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return count;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteAll.release(statement);
        }
    }

    /**
     * Loads every fav_menu row in cursor order. An empty table yields an empty list, and a missing
     * column makes getColumnIndexOrThrow throw before any row is read.
     */
    @Override
    public final ArrayList getFavoriteMenus() {
        Object menuTag;
        Object name;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from fav_menu", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = this.__db.query(query, null);
        try {
            int columnIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int columnIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOfMenutag = CursorUtil.getColumnIndexOrThrow(cursor, "menutag");
            // Sized to the row count up front; moveToNext starts before the first row, so the loop
            // visits each row once.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(columnIndexOfId);
                int icon = cursor.getInt(columnIndexOfIcon);
                // A NULL name or menutag stays null in the FavoriteMenu instead of being read as
                // text.
                if (cursor.isNull(columnIndexOfName)) {
                    name = null;
                } else {
                    name = cursor.getString(columnIndexOfName);
                }
                if (cursor.isNull(columnIndexOfMenutag)) {
                    menuTag = null;
                } else {
                    menuTag = cursor.getString(columnIndexOfMenutag);
                }
                arrayList.add(new FavoriteMenu(id, icon, (String) name, (String) menuTag));
            }
            return arrayList;
        } finally {
            // Runs even when a column lookup throws, closing the cursor and returning the query to
            // Room's pool.
            cursor.close();
            query.release();
        }
    }
}
