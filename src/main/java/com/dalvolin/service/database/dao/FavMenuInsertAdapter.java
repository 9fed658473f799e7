/*
 * Builds the INSERT OR ABORT statement for fav_menu and binds one FavoriteMenu to it per row.
 * FavMenuDao_Impl uses it for insertAll, and a clash on a constraint aborts the statement.
 */
package com.dalvolin.service.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvolin.service.database.entity.FavoriteMenu;

class FavMenuInsertAdapter extends EntityInsertionAdapter<FavoriteMenu> {
    @Override
    public final String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a menu with id 0 is written with a NULL
        // id, and for an INTEGER PRIMARY KEY column SQLite then picks a new rowid. Any other id,
        // such as 5, is stored as given.
        return "INSERT OR ABORT INTO `fav_menu` (`id`,`icon`,`name`,`menutag`) VALUES (nullif(?, 0),?,?,?)";
    }

    public FavMenuInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Bind positions are 1-based and follow the column list in createQuery(): id, icon, name, menutag.
     */
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, FavoriteMenu obj) {
        FavoriteMenu favoriteMenu = (FavoriteMenu) obj;
        supportSQLiteStatement.bindLong(1, favoriteMenu.id);
        supportSQLiteStatement.bindLong(2, favoriteMenu.icon);
        String name = favoriteMenu.name;
        // Null strings go in through bindNull, so the column receives SQL NULL.
        if (name == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, name);
        }
        String menuTag = favoriteMenu.menutag;
        if (menuTag == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, menuTag);
        }
    }
}
