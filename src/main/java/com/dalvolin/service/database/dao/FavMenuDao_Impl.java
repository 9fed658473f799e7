package com.dalvolin.service.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.dalvolin.service.database.entity.FavoriteMenu;

import java.util.ArrayList;

/**
 * Implements FavMenuDao over the fav_menu table.
 */
public final class FavMenuDao_Impl extends FavMenuDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfFavoriteMenu;

    public FavMenuDao_Impl(RoomDatabase __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfFavoriteMenu = new FavMenuInsertAdapter(__db2);
        new FavMenuReplaceAdapter(__db2);
        new FavMenuDeleteAdapter(__db2);
        new FavMenuUpdateAdapter(__db2);
    }

    /**
     * Reads every row of fav_menu in cursor order. An empty table gives an empty list, not null.
     */
    @Override
    public final ArrayList getFavoriteMenus() {
        Object menuTag;
        Object name;
        RoomSQLiteQuery query = RoomSQLiteQuery.f(0, "select * from fav_menu");
        this.__db.b();
        Cursor cursor = this.__db.query(query, null);
        try {
            int columnIndexOfId = CursorUtil.a(cursor, "id");
            int columnIndexOfIcon = CursorUtil.a(cursor, "icon");
            int columnIndexOfName = CursorUtil.a(cursor, "name");
            int columnIndexOfMenutag = CursorUtil.a(cursor, "menutag");
            // The list is presized to the row count so it does not grow while filling.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(columnIndexOfId);
                int icon = cursor.getInt(columnIndexOfIcon);
                // Only name and menutag are NULL-checked and map to null. id and icon are read
                // directly.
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
            cursor.close();
            query.i();
        }
    }
}
